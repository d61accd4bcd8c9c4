package app.channels.ui;

import android.widget.Filter;

import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

import app.model.api.Node;

import java.util.ArrayList;

/**
 * Filters channel names against the adapter's full list and writes the matches back into the
 * adapter's visible list.
 */
public class ChannelFilter extends Filter {
    public final ChannelAdapter2 adapter;

    public ChannelFilter(ChannelAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<Node> list = new ArrayList<>();
        if (constraint != null) {

            //searching
            if (ChannelAdapter2.getAllChannels(adapter) != null && ChannelAdapter2.getAllChannels(adapter).size() > 0) {
                for (Node channel : ChannelAdapter2.getAllChannels(adapter)) {
                    String item = channel.getName().toLowerCase();
                    // Both sides are lowercased, so the match ignores case.
                    if (item.contains(constraint.toString().toLowerCase())) {
                        list.add(channel);
                    }
                }
            }

            // With a null constraint, values stays null and publishResults sets the visible list
            // to null.
            results.values = list;
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        // The visible list is replaced with the matches, and the activity receives that same list.
        ChannelAdapter2.setChannels(adapter, (ArrayList<Node>) results.values);
        ((LiveTvActivity) ChannelAdapter2.getContext(adapter)).setSearchItems(ChannelAdapter2.getChannels(adapter));

        adapter.notifyDataSetChanged();

    }


}
