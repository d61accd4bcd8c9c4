package app.player.videoview;

import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

/**
 * Retry to play the current channel.
 */
public class RetryRunnable implements Runnable {
    public final NativePlayerFragment owner;

    /**
     * Creates a new instance of RetryRunnable.
     *
     * @param owner The object that start the task.
     */
    public RetryRunnable(NativePlayerFragment owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        ((LiveTvActivity) this.owner.getPlayerContext()).playCurrentChannel();
    }
}
