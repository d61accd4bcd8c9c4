/*
 * Posted to the UI thread by UpdateFragment.updateProgress to show download progress, both on the
 * fragment's bar and as a percentage label.
 */
package app.splash.fragment;

import android.os.Build;

public class DownloadProgressRunnable implements Runnable {
    public final UpdateFragment fragment;
    public final int progress;

    public DownloadProgressRunnable(UpdateFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The animated setProgress overload exists only from API 24 (N), so older devices jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            UpdateFragment.getUpdateProgressBar(this.fragment).setProgress(this.progress, true);
            // For a progress of 42 the label reads "42 %".
            UpdateFragment.getProgressPercentView(this.fragment).setText(this.progress + " %");
        } else {
            UpdateFragment.getUpdateProgressBar(this.fragment).setProgress(this.progress);
            UpdateFragment.getProgressPercentView(this.fragment).setText(this.progress + " %");
        }
    }
}
