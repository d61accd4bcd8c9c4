package app.settings.panels;

import io.paperdb.Paper;

/**
 * Writes the remote key config under "remote_keys_config" off the main thread, then posts a toast.
 */
public class RemoteKeysSaveRunnable implements Runnable {
    public final RemoteKeysFragment fragment;

    public RemoteKeysSaveRunnable(RemoteKeysFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Paper.book().write("remote_keys_config", RemoteKeysFragment.getConfig(fragment));
        fragment.getActivity().runOnUiThread(new RemoteKeysSavedToast(this));
    }
}
