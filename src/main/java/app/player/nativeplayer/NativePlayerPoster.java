/*
 * Runnable that posts the NativePlayer's position-checker runnable onto that player's handler, so
 * the check runs afterwards on the handler's thread, not inside this run call.
 */
package app.player.nativeplayer;

import com.valvafen.orcatv.presentation.movies.players.nativeplayer.NativePlayer;
import com.valvafen.orcatv.presentation.movies.players.nativeplayer.NativePlayer.NativePlayerHost;

public class NativePlayerPoster implements Runnable {
    public final NativePlayerHost host;

    public NativePlayerPoster(NativePlayerHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        NativePlayer.getHandler(host.player).post(NativePlayer.getPositionChecker(host.player));
    }
}
