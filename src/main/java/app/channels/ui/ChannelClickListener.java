/*
 * Handles a tap on a history row by casting the adapter's context to LiveTvActivity, switching to
 * the row's Node, then hiding the history panel. The adapter must therefore be built with a
 * LiveTvActivity context.
 */
package app.channels.ui;

import android.view.View;

import app.model.api.Node;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

public class ChannelClickListener implements View.OnClickListener {
    public final ChannelAdapter owner;
    public final Node channel;

    public ChannelClickListener(ChannelAdapter owner, Node channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(final View v) {
        ((LiveTvActivity) ChannelAdapter.getContext(owner)).switchToItem(channel);
        ((LiveTvActivity) ChannelAdapter.getContext(owner)).hideHistory();
    }
}
