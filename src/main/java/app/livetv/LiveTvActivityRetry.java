/*
 * Runnable that replays the current channel by casting the VLC fragment's hosting activity to
 * LiveTvActivity.
 */
package app.livetv;

import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

public class LiveTvActivityRetry implements Runnable {
    public final VlcPlayerFragment host;

    public LiveTvActivityRetry(VlcPlayerFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        ((LiveTvActivity) host.getActivity()).playCurrentChannel();
    }
}
