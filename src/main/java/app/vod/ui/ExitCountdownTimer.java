/*
 * Counts down before closing the app. On each tick it writes the remaining whole seconds into the
 * main activity's shutdown message. When time runs out, it finishes every activity in the task and
 * ends the process.
 */
package app.vod.ui;

import android.os.Build;
import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.main.MainActivity;

public class ExitCountdownTimer extends CountDownTimer {
    public final MainActivity.MainActivityHolder owner;

    public ExitCountdownTimer(final MainActivity.MainActivityHolder owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 4999 ms left reads as 4 seconds.
        MainActivity.getShutdownMessage(owner.activity)
                .setText(owner.activity.getString(R.string.close) + (millisUntilFinished / 1000) + owner.activity.getString(R.string.sec));
    }

    @Override
    public void onFinish() {
        // finishAffinity exists on Activity from API 16, so older devices use the compat call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            owner.activity.finishAffinity();
            System.exit(1);
        } else
            {
                ActivityCompat.finishAffinity(owner.activity);
                System.exit(1);
            }
    }
}
