/*
 * Shutdown countdown for the series screen: every tick shows the seconds left in that screen's
 * message view, and when it ends all activities of the task affinity finish and the process exits
 * with status 1.
 */
package app.loading.callbacks;

import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.videos.activity.SerieVodActivity;

public class CloseSerieTimer extends CountDownTimer {

    public final SerieVodActivity.ShutdownTask activity;

    public CloseSerieTimer(SerieVodActivity.ShutdownTask activity, long millisInFuture, long countDownInterval) {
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
        // Remaining time is shown in whole seconds, so 9500 ms left displays 9 between the close
        // and sec texts.
        SerieVodActivity.getShutdownMessage(activity.activity).setText(activity.activity.getString(R.string.close) + millisUntilFinished / 1000 + activity.activity.getString(R.string.sec));
    }
}
