/*
 * Counts down on the settings screen before the app closes: each tick rewrites the shutdown
 * message through the owner's activity, and the finish ends every activity in the task and then
 * the process.
 */
package app.settings.exit;

import android.os.Build;
import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.settings.SettingsActivity;

public class ExitCountdownTimer extends CountDownTimer {
    public final SettingsActivity.ExitHandler owner;

    public ExitCountdownTimer(SettingsActivity.ExitHandler owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    // Shows the remaining seconds before the app closes
    public void onTick(long millisecondsUntilDone) {
        // Integer division truncates, so 9,999 ms left shows 9; the two strings and the number are
        // joined with no spaces added.
        SettingsActivity.getShutdownMessage(owner.activity).setText(owner.activity.getString(R.string.close) + (millisecondsUntilDone / 1000) + owner.activity.getString(R.string.sec));
    }

    public void onFinish() {
        // Both branches finish the task's activities before System.exit(1); API 16 and up call the
        // Activity method directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            owner.activity.finishAffinity();
            System.exit(1);
        } else {
            ActivityCompat.finishAffinity(owner.activity);
            System.exit(1);
        }
    }
}
