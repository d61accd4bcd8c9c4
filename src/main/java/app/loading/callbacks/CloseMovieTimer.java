/*
 * Shutdown countdown for the movie screen: each tick writes the remaining seconds into its message
 * view, and at the end it finishes the task's activities and exits the process with status 1.
 */
package app.loading.callbacks;

import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.videos.activity.MovieVodActivity;

public class CloseMovieTimer extends CountDownTimer {

    public final MovieVodActivity.ShutdownTask activity;

    public CloseMovieTimer(MovieVodActivity.ShutdownTask activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            activity.activity.finishAffinity();
            System.exit(1);
        } else {
            ActivityCompat.finishAffinity(activity.activity);
            System.exit(1);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated by integer division, e.g. 4999 ms left shows 4 between the close
        // and sec strings.
        MovieVodActivity.getShutdownMessage(activity.activity).setText(activity.activity.getString(R.string.close) + millisUntilFinished / 1000 + activity.activity.getString(R.string.sec));
    }
}
