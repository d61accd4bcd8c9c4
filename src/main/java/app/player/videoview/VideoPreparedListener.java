package app.player.videoview;

import android.media.MediaPlayer;

/**
 * Hides the error layout on successful prepare state.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final NativePlayerFragment owner;

    /**
     * VideoPreparedListener constructor.
     *
     * @param owner Object that starts the task.
     */
    public VideoPreparedListener(NativePlayerFragment owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.hideErrorLayout();
    }
}
