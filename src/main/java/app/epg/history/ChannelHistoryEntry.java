/*
 * Serializable record of one channel id, kept in the stored history list.
 */
package app.epg.history;

import java.io.Serializable;

public class ChannelHistoryEntry implements Serializable {

    public int channelId;

    public ChannelHistoryEntry(int id) {
        this.channelId = id;
    }
}
