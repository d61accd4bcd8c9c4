/*
 * Runnable that posts the ExoMoviePlayer's subtitle-sync runnable onto that player's handler, so
 * the sync runs later on the handler's thread rather than inside this run call.
 */
package app.player.exo;

import com.valvafen.orcatv.presentation.movies.players.ExoMoviePlayer;
import com.valvafen.orcatv.presentation.movies.players.ExoMoviePlayer.ExoPlayerHost;

public class ExoPlayerPoster implements Runnable {
    public final ExoPlayerHost host;

    public ExoPlayerPoster(ExoPlayerHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        ExoMoviePlayer.getHandler(host.player).post(ExoMoviePlayer.getSubtitleSyncRunnable(host.player));
    }
}
