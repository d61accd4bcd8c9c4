/*
 * Runs on the UI thread when PlayerCallback posts it, handing the fetched ChannelGuide to
 * LiveTvActivity.showProgramInfo through the callback's owner chain.
 */
package app.livetv.callbacks;

import app.epg.fetch.ChannelGuide;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

public class ShowChannelInfoTask implements Runnable {
    public final PlayerCallback owner;
    public final ChannelGuide channel;

    public ShowChannelInfoTask(PlayerCallback owner, ChannelGuide channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void run() {
        LiveTvActivity.showProgramInfo(owner.owner.owner.activity, channel);
    }
}
