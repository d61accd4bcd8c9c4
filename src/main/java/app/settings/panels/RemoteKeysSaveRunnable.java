/*
 * Saves the remote-key SubtitleStyle under remote_keys_config, the key RemoteKeysFragment reads on
 * create, and then posts RemoteKeysSavedToast to the UI thread; startSaveConfig runs it on its own
 * thread.
 */
package app.settings.panels;

import android.app.Activity;

import io.paperdb.Paper;

public class RemoteKeysSaveRunnable implements Runnable {
    public final RemoteKeysFragment fragment;

    public RemoteKeysSaveRunnable(RemoteKeysFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Paper.book().write("remote_keys_config", RemoteKeysFragment.getConfig(fragment));
        Activity activity = fragment.getActivity();
        // A panel left before the write ends shows no toast.
        if (activity != null) {
            activity.runOnUiThread(new RemoteKeysSavedToast(this));
        }
    }
}
