package app.settings.panels;

import android.app.Activity;

/**
 * Hops from a background thread to the UI thread to update the spinners.
 */
public class SubtitleSpinnerUpdater implements Runnable {
    public final SubtitlesConfigFragment owner;

    public SubtitleSpinnerUpdater(SubtitlesConfigFragment owner) {
        this.owner = owner;
    }

    public void run() {
        Activity activity = owner.getActivity();
        // A panel left before this runs has no spinners to update.
        if (activity != null) {
            activity.runOnUiThread(new SubtitleSelectionRunnable(this));
        }
    }
}
