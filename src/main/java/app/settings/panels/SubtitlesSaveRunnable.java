/*
 * Writes the given SubtitlesConfig to Paper under subtitles_config on whatever thread runs it, and
 * then posts SubtitlesSavedToast to the UI thread. The config written is the one passed in at
 * construction, not one read from the fragment at run time.
 */
package app.settings.panels;

import android.app.Activity;

import io.paperdb.Paper;

import app.subtitles.config.SubtitlesConfig;

public class SubtitlesSaveRunnable implements Runnable {
    public final SubtitlesConfigFragment owner;
    public final SubtitlesConfig config;

    public SubtitlesSaveRunnable(SubtitlesConfigFragment owner, SubtitlesConfig config) {
        this.owner = owner;
        this.config = config;
    }

    public void run() {
        Paper.book().write("subtitles_config", config);
        Activity activity = owner.getActivity();
        // A panel left before the write ends shows no toast.
        if (activity != null) {
            activity.runOnUiThread(new SubtitlesSavedToast(this));
        }
    }
}
