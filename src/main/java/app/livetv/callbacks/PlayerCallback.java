/*
 * Receives the result of an EPG fetch and moves each outcome onto the UI thread. An error clears
 * the program labels, and a success shows the fetched ChannelGuide.
 */
package app.livetv.callbacks;

import app.epg.fetch.ChannelGuide;
import app.epg.fetch.EpgListener;

public class PlayerCallback implements EpgListener {
    public final SelectChannelTask owner;

    public PlayerCallback(SelectChannelTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String msg) {
        owner.owner.activity.runOnUiThread(new ClearLabelsTask(this));
    }

    @Override
    public void onSuccess(final ChannelGuide channel) {
        owner.owner.activity.runOnUiThread(new ShowChannelInfoTask(this, channel));
    }
}
