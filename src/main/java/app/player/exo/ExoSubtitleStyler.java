/*
 * Applies the stored subtitle settings of an ExoMoviePlayer to its subtitle view: text color, text
 * size and an optional move to the top. Nothing changes when there is no config.
 */
package app.player.exo;

import android.widget.RelativeLayout;

import com.valvafen.orcatv.presentation.movies.players.ExoMoviePlayer;
import com.valvafen.orcatv.presentation.movies.players.ExoMoviePlayer.ExoSubtitleHost;

public class ExoSubtitleStyler implements Runnable {
    public final ExoSubtitleHost host;

    public ExoSubtitleStyler(ExoSubtitleHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (ExoMoviePlayer.getSubtitlesConfig(host.player) != null) {
            ExoMoviePlayer.getSubtitleView(host.player).setTextColor(ExoMoviePlayer.getSubtitlesConfig(host.player).getTextColor());
            ExoMoviePlayer.getSubtitleView(host.player).setTextSize(ExoMoviePlayer.getSubtitlesConfig(host.player).getTextSize());
            // Only the exact, case-sensitive name "Top" moves the view; any other name leaves its
            // layout rules as they are, including a top rule added earlier.
            if (ExoMoviePlayer.getSubtitlesConfig(host.player).getPositionName().equals("Top")) {
                // The cast requires a RelativeLayout parent, and setLayoutParams reapplies the
                // edited params so the new rule takes effect.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ExoMoviePlayer.getSubtitleView(host.player).getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                ExoMoviePlayer.getSubtitleView(host.player).setLayoutParams(layoutParams);
            }
        }
    }
}
