/*
 * Runs on the UI thread after a failed update check: it hides the loading layout and shows the
 * error text, and leaves the buttons as they were.
 */
package app.settings.panels;

import android.view.View;

public class ShowMessageRunnable implements Runnable {
    public final CheckUpdateCallback callback;
    public final String message;

    public ShowMessageRunnable(CheckUpdateCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    public void run() {
        UpdateFragment.getLoadingLayout(callback.owner.fragment).setVisibility(View.GONE);
        UpdateFragment.getMessageText(callback.owner.fragment).setText(message);
    }
}
