/*
 * Runs on the UI thread to move the LoadingFragment progress bar; setLoadingProgress queues it.
 */
package app.splash.fragment;

import android.os.Build;

public class LoadingProgressRunnable implements Runnable {

    public final LoadingFragment owner;
    public final int progress;

    public LoadingProgressRunnable(LoadingFragment owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The animated overload needs API 24, so older versions set the value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LoadingFragment.getProgressBar(owner).setProgress(this.progress, true);
        } else {
            LoadingFragment.getProgressBar(owner).setProgress(this.progress);
        }
    }
}
