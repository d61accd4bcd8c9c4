package app.livetv.callbacks;

import app.epg.history.ChannelHistory;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity.ChannelRefreshHost;

/**
 * Adds the current channel to the history and shows the history as the channel list.
 */
public class ChannelRefresher implements Runnable {
    public final ChannelRefreshHost owner;

    /**
     * Creates a new {@code ChannelRefresher} bound to the given {@link ChannelRefreshHost}.
     *
     * @param owner the UI host bound to the Live TV screen
     */
    public ChannelRefresher(ChannelRefreshHost owner) {
        this.owner = owner;
    }

    /**
     * Adds the current channel to the history and shows the history as the channel list.
     */
    @Override
    public void run() {
        // The current item is looked up again on the next line, so both calls must see the same
        // non-null value; nothing happens when nothing is current.
        if (LiveTvActivity.getLeftMenuManager(owner.activity).getCurrentItem() != null) {
            ChannelHistory.addChannel(LiveTvActivity.getLeftMenuManager(owner.activity).getCurrentItem());
            LiveTvActivity.setChannelList(owner.activity, ChannelHistory.getHistory());
        }
    }
}
