/*
 * Keeps a most-recent-last list of watched channel ids in Paper storage, capped at MAX_SIZE, and
 * turns it back into Node objects, newest first. addChannel reads the stored list, moves or
 * appends the channel to the end, evicts the oldest entry when the list is full, and writes it
 * back. getHistory reads the same key and maps each id through the show tree currently selected in
 * AppState.
 */
package app.epg.history;

import app.model.api.Node;
import app.model.api.Tree;
import app.store.AppState;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChannelHistory {

    private static final int MAX_SIZE = 20;
    private static final String KEY = "key_channel_histories";

    public static void addChannel(Node node) {

        List<ChannelHistoryEntry> channel_histories = Paper.book().read(KEY,null);

        if(channel_histories == null){
            channel_histories = new ArrayList<>();
        }

        if(channel_histories.size() == 0){
            channel_histories.add(new ChannelHistoryEntry(node.getId()));
        } else{

            ChannelHistoryEntry entry = findEntry(node, channel_histories);

            if(entry == null){
                if(channel_histories.size()<MAX_SIZE){
                    channel_histories.add(new ChannelHistoryEntry(node.getId()));
                } else{
                    // When the list is full, index 0 holds the oldest entry, so dropping it keeps
                    // the size at MAX_SIZE: 20 entries become 19, then 20 again.
                    channel_histories.remove(0);
                    channel_histories.add(new ChannelHistoryEntry(node.getId()));
                }
            }else{

                // A channel already present is removed and re-added at the end, which makes it the
                // most recent. Both branches do the same thing, because after the removal size()
                // is the end index. Removal works on the exact object that findEntry returned.
                if(channel_histories.size()<MAX_SIZE){
                    channel_histories.remove(entry);
                    channel_histories.add(new ChannelHistoryEntry(node.getId()));
                } else{
                    channel_histories.remove(entry);
                    channel_histories.add(channel_histories.size(),new ChannelHistoryEntry(node.getId()));
                }

            }

        }
        saveHistory(channel_histories);

    }

    public static ChannelHistoryEntry findEntry(Node node, List<ChannelHistoryEntry> channel_histories) {

        for (ChannelHistoryEntry channelHistoryEntry: channel_histories) {
            // Matches on channel id only and returns the first entry found.
            if(node.getId() == channelHistoryEntry.channelId){
                return channelHistoryEntry;
            }
        }
        return null;
    }

    public static List<Node> getHistory() {
        List<ChannelHistoryEntry> channels = Paper.book().read(KEY,null);
        if(channels==null){
            return new ArrayList<>();
        }

        List<Node> nodes = toChannels(channels);
        // Stored order is oldest first, so reversing puts the latest channel at index 0.
        Collections.reverse(nodes);

        return nodes;

    }

    public static List<Node> toChannels(List<ChannelHistoryEntry> channels) {

        // Ids are resolved against whatever show tree AppState holds, which ApplySettingsStep sets
        // during startup.
        Tree section_tree = AppState.INSTANCE.getSelectedShow();
        List<Node> nodes = new ArrayList<>();
        for (ChannelHistoryEntry channelHistoryEntry: channels) {
            nodes.add(section_tree.getItem(channelHistoryEntry.channelId));
        }

        return nodes;

    }

    public static void saveHistory(List<ChannelHistoryEntry> channel_histories) {
        // If a longer list is passed in, only the first MAX_SIZE entries are kept, which are the
        // oldest ones.
        if(channel_histories.size()>MAX_SIZE){
            channel_histories = channel_histories.subList(0, MAX_SIZE);
        }
        Paper.book().write(KEY,channel_histories);
    }
}
