/*
 * Runs on the UI thread after SubtitleSpinnerUpdater posts it, and moves the text size, colour and
 * position spinners to the indices stored in the owner's subtitles config.
 */
package app.settings.panels;

public class SubtitleSelectionRunnable implements Runnable {
    public final SubtitleSpinnerUpdater updater;

    public SubtitleSelectionRunnable(SubtitleSpinnerUpdater updater) {
        this.updater = updater;
    }

    public void run() {
        // With no config loaded yet, the spinners keep their current selection.
        if (SubtitlesConfigFragment.getSubtitlesConfig(updater.owner) != null) {
            SubtitlesConfigFragment.getTextSizeSpinner(updater.owner).setSelection(SubtitlesConfigFragment.getSubtitlesConfig(updater.owner).getTextSizeIndex());
            SubtitlesConfigFragment.getColorSpinner(updater.owner).setSelection(SubtitlesConfigFragment.getSubtitlesConfig(updater.owner).getColorIndex());
            SubtitlesConfigFragment.getPositionSpinner(updater.owner).setSelection(SubtitlesConfigFragment.getSubtitlesConfig(updater.owner).getPositionIndex());
        }
    }
}
