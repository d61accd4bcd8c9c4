/*
 * Runnable that LiveTvPlayerFragment posts as its retry; it replays the current channel through
 * the LiveTvActivity stored as the fragment's context.
 */
package app.livetv;

import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

public class LiveTvFragmentRetry implements Runnable {
    public final LiveTvPlayerFragment host;

    public LiveTvFragmentRetry(LiveTvPlayerFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        ((LiveTvActivity) LiveTvPlayerFragment.contextOf(host)).playCurrentChannel();
    }
}
