/*
 * Shows a countdown on the shutdown message view, built from the close string, the whole seconds
 * left and the sec string. On finish it finishes the activity together with the activities below
 * it that share its task affinity, then ends the process with status 1.
 */
package app.livetv.callbacks;

import android.os.Build;
import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity.ExitHost;

public class ExitCountdownTimer extends CountDownTimer {
    public final ExitHost owner;

    public ExitCountdownTimer(ExitHost owner, long totalMillis, long interval) {
        super(totalMillis, interval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            owner.activity.finishAffinity();
            System.exit(1);
        } else {
            ActivityCompat.finishAffinity(owner.activity);
            System.exit(1);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 4999 ms left shows as 4 seconds.
        LiveTvActivity.getShutdownMessageView(owner.activity).setText(owner.activity.getString(R.string.close) + millisUntilFinished / 1000 + owner.activity.getString(R.string.sec));
    }
}
