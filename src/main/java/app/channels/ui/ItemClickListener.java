/*
 * A tap on a SearchChannelAdapter row tells LiveTvActivity to select the channel at position,
 * without playing it. Contexts of any other type are ignored.
 */
package app.channels.ui;

import android.view.View;

import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

public class ItemClickListener implements View.OnClickListener {
    public final SearchChannelAdapter owner;
    public final int position;

    public ItemClickListener(SearchChannelAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if (SearchChannelAdapter.getContext(owner) instanceof LiveTvActivity) {
            ((LiveTvActivity) SearchChannelAdapter.getContext(owner)).selectChannelIndex(position);
        }
    }
}
