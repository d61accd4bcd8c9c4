/*
 * Shutdown countdown for the tab screen that updates its message view on each tick and, on
 * finishing, closes the task's activities and exits the process with status 1.
 */
package app.loading.callbacks;

import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.videos.activity.TabActivity;

public class CloseTabTimer extends CountDownTimer {

    public final TabActivity.ShutdownTask activity;

    public CloseTabTimer(TabActivity.ShutdownTask activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // API 16 and later call finishAffinity directly; older versions go through ActivityCompat,
        // and both then exit.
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
        TabActivity.getShutdownMessage(activity.activity).setText(activity.activity.getString(R.string.close) + millisUntilFinished / 1000 + activity.activity.getString(R.string.sec));
    }
}
