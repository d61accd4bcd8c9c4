/*
 * Runs on the UI thread to set the LoadingFragment text; setLoadingMessage queues it.
 */
package app.splash.fragment;

import com.esp.technology.orca.vpn.R;

public class LoadingMessageRunnable implements Runnable {
    public final LoadingFragment owner;
    public final String message;

    public LoadingMessageRunnable(LoadingFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // A null or empty message falls back to the generic loading string resource.
        if (this.message == null || this.message.length() == 0) {
            LoadingFragment.getLoadingText(owner).setText(R.string.loading);
        } else {
            LoadingFragment.getLoadingText(owner).setText(this.message);
        }
    }
}
