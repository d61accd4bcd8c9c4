/*
 * Countdown that writes the remaining seconds into the NativePlayer shutdown message on every
 * tick. When it finishes, it finishes every activity in the player's task affinity and terminates
 * the whole process with exit status 1.
 */
package app.player.nativeplayer;

import android.os.Build;
import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.movies.players.nativeplayer.NativePlayer;
import com.valvafen.orcatv.presentation.movies.players.nativeplayer.NativePlayer.NativeCloseHost;

public class NativeCloseTimer extends CountDownTimer {
    public final NativeCloseHost host;

    public NativeCloseTimer(NativeCloseHost host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onFinish() {
        // Activity.finishAffinity exists from API 16, so older devices use ActivityCompat; both
        // branches then call System.exit.
        if (Build.VERSION.SDK_INT >= 16) {
            host.player.finishAffinity();
            System.exit(1);
        } else {
            ActivityCompat.finishAffinity(host.player);
            System.exit(1);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The seconds use integer division, so 1999 ms remaining displays as 1; the text is the
        // close string, the number, then the sec string.
        NativePlayer.getShutdownMessage(host.player).setText(host.player.getString(R.string.close) +
                millisUntilFinished / 1000 +
                host.player.getString(R.string.sec));
    }
}
