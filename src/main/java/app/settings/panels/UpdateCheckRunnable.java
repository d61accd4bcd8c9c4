/*
 * Runs one update check on the thread it is started on and reports to UpdateFragment through a new
 * CheckUpdateCallback.
 */
package app.settings.panels;

import app.update.UpdateChecker;

public class UpdateCheckRunnable implements Runnable {
    public final UpdateFragment fragment;

    public UpdateCheckRunnable(UpdateFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        new UpdateChecker(new CheckUpdateCallback(this)).check();
    }
}
