/*
 * Handles a long press on a ChannelListAdapter row, where position is the channel's index in
 * allChannels. It selects and plays that channel, then opens the channel menu anchored to the row
 * view. Nothing happens unless the context is a LiveTvActivity.
 */
package app.channels.ui;

import android.view.View;

import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

public class ChannelLongClickListener implements View.OnLongClickListener {
    public final ChannelListAdapter owner;
    public final int position;
    public final View view;

    public ChannelLongClickListener(ChannelListAdapter owner, int position, View view) {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ChannelListAdapter.getContext(owner) instanceof LiveTvActivity) {
            ((LiveTvActivity) ChannelListAdapter.getContext(owner)).selectChannelIndex(position);
            ((LiveTvActivity) ChannelListAdapter.getContext(owner)).playChannelAt(position);

            ((LiveTvActivity) ChannelListAdapter.getContext(owner)).showChannelMenu(view, ChannelListAdapter.getItems(owner).get(position));
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
