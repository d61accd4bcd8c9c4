package app.player.videoview;

import android.media.MediaPlayer;

/**
 * Shows an error layout when media can not be played.
 */
public class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final NativePlayerFragment owner;

    /**
     * PlaybackErrorListener constructor.
     *
     * @param owner Object that starts the task.
     */
    public PlaybackErrorListener(NativePlayerFragment owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.showError();
        return true;
    }
}
