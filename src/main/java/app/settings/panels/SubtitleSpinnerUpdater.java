package app.settings.panels;

/**
 * Hops from a background thread to the UI thread to update the spinners.
 */
public class SubtitleSpinnerUpdater implements Runnable {
    public final SubtitlesConfigFragment owner;

    public SubtitleSpinnerUpdater(SubtitlesConfigFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.getActivity().runOnUiThread(new SubtitleSelectionRunnable(this));
    }
}
