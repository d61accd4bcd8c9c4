/*
 * Filters the adapter's full channel list by a case-insensitive substring of the typed text and
 * pushes the matches back to the adapter and its hosting LiveTvActivity. performFiltering only
 * builds a new match list from the adapter's full list and leaves the adapter unchanged.
 * publishResults then replaces the adapter's shown channels, hands that same list to the
 * activity's search items and refreshes the view.
 */
package app.channels.ui;

import android.widget.Filter;

import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

import app.model.api.Node;

import java.util.ArrayList;

public class ChannelFilter extends Filter {
    public final SearchChannelAdapter adapter;

    public ChannelFilter(SearchChannelAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<Node> list = new ArrayList<>();
        if (constraint != null) {

            //searching
            if (SearchChannelAdapter.getAllChannels(adapter) != null && SearchChannelAdapter.getAllChannels(adapter).size() > 0) {
                for (Node channel : SearchChannelAdapter.getAllChannels(adapter)) {
                    String item = channel.getName().toLowerCase();
                    // Both sides are lowercased, so the match ignores case.
                    if (item.contains(constraint.toString().toLowerCase())) {
                        list.add(channel);
                    }
                }
            }

            results.values = list;
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        SearchChannelAdapter.setChannels(adapter, (ArrayList<Node>) results.values);
        ((LiveTvActivity) SearchChannelAdapter.getContext(adapter)).setSearchItems(SearchChannelAdapter.getChannels(adapter));

        adapter.notifyDataSetChanged();

    }


}
