/*
 * Countdown that writes the remaining seconds into the ExoMoviePlayer shutdown message on every
 * tick. When it finishes, it finishes every activity in the player's task affinity and ends the
 * process with status 1.
 */
package app.player.exo;

import android.os.Build;
import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.movies.players.ExoMoviePlayer;
import com.valvafen.orcatv.presentation.movies.players.ExoMoviePlayer.ExoCloseHost;

public class ExoCloseTimer extends CountDownTimer {
    public final ExoCloseHost host;

    public ExoCloseTimer(ExoCloseHost host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onFinish() {
        // Activity.finishAffinity exists from API 16; older devices go through the ActivityCompat
        // helper. Both paths then exit the same way.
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
        // Integer division truncates, so 4999 ms shows as 4; the text is the close string, then
        // the seconds, then the sec string.
        ExoMoviePlayer.getShutdownMessage(host.player).setText(host.player.getString(R.string.close) +
                millisUntilFinished / 1000 +
                host.player.getString(R.string.sec));
    }
}
