/*
 * Backs a list of the selected show's channels with search filtering, one focused row and one
 * selected row. getView binds each row and styles it by comparing its position with
 * focusedPosition, and with selectedPosition only while channelGroup equals selectedGroup. It also
 * posts a SearchScaleRunnable that later calls animateScale, so the row's scale follows the focus
 * after the bind. The setters only store a position, so callers must have the list redraw
 * afterwards. The static helpers give ChannelFilter and the runnable the context and both lists,
 * and setChannels swaps the visible list.
 */
package app.channels.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.esp.technology.orca.vpn.R;

import app.store.AppState;
import app.model.api.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Both channels and allChannels start as the same list from the selected show; filtering replaces
 * only channels, so allChannels keeps the unfiltered source.
 */
public class SearchChannelAdapter extends BaseAdapter implements FocusAware {
    /**
     * Read from AppState once, when the adapter is made, not on each getCount.
     */
    public List<Node> channels = AppState.INSTANCE.getSelectedShow().getItems();
    public List<Node> allChannels = AppState.INSTANCE.getSelectedShow().getItems();
    /**
     * These fields default to 0, so row 0 counts as focused until setFocusedPosition is called.
     */
    public int focusedPosition, selectedPosition, selectedGroup, channelGroup;
    /**
     * Used to inflate rows and to read colors and drawables; getContext returns it.
     */
    public Context context;

    /**
     * Text color of the number and name of every row that is not focused.
     */
    public int greyColor;
    /**
     * Text color of the focused row's number and name.
     */
    public int focusedColor;
    public float focusScale = 1.02f;
    public float focusScaleLarge = 1.2f;
    /**
     * Given to every row that is not focused, so a row that loses focus shrinks back when its next
     * runnable runs.
     */
    public float normalScale = 1.0f;

    // For Handling Scaling Event
    public Handler handler = new Handler();
    public Runnable pendingRunnable;

    /**
     * Any nonzero value makes the count and items come from filteredChannels instead of channels.
     */
    public int filterActive = 0;

    /**
     * getCount and getItem read it only while filterActive is nonzero; otherwise it is ignored
     * even when it holds items.
     */
    public List<Node> filteredChannels = new ArrayList<>();


    /**
     * The focus and grey colors are read once here, and getView reuses them on every bind.
     */
    public SearchChannelAdapter(Context context) {
        this.context = context;
        // -1 marks no selection, so no row shows the selected marker at first.
        selectedPosition = -1;
        ContextCompat.getColor(context, R.color.tv_number_color);
        focusedColor = ContextCompat.getColor(this.context, R.color.focused_tv_number_color);
        ContextCompat.getColor(this.context, R.color.item_selected);
        this.greyColor = ContextCompat.getColor(this.context, R.color.grey);
    }

    @Override
    public int getCount() {

        // With a filter active, an empty filteredChannels gives an empty list even when channels
        // has items.
        if (filterActive != 0) {
            return filteredChannels.size();
        }

        // A null channels list counts as empty instead of throwing.
        return channels != null ? channels.size() : 0;
    }

    @Override
    public Node getItem(int position) {
        // The bounds check uses channels even when filteredChannels is the source, and position
        // equal to size passes it.
        if (position > channels.size() || position < 0) return null;
        if (filterActive != 0) {

            return filteredChannels.get(position);
        }

        return channels.get(position);
    }

    /**
     * Returns channels even while filterActive makes getCount and getItem use filteredChannels, so
     * it can differ from what the list shows.
     */
    public List<Node> getVisibleChannels() {
        return channels;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must tell rows apart by position.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so list selection does not fire; clicks come from the
        // per-row listener set in getView.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ChannelViewHolder holder;
        // A recycled row keeps its holder in the tag, so the findViewById lookups run only when a
        // row is first inflated.
        if (convertView == null) {
            v = ViewGroup.inflate(context, R.layout.layout_item, null);
            holder = new ChannelViewHolder();
            holder.numberView = v.findViewById(R.id.number);
            holder.nameView = v.findViewById(R.id.itemName);
            holder.favView = v.findViewById(R.id.fav);
            holder.selectedView = v.findViewById(R.id.bein_selected_channel);
            v.setTag(holder);
        } else {
            holder = (ChannelViewHolder) v.getTag();
        }

        // The shown number is the one-based row position, not a channel field, so it changes when
        // the list is filtered.
        holder.numberView.setText(String.valueOf(position + 1));
        // getItem picks filteredChannels or channels by filterActive, so the name matches the list
        // that getCount counted.
        Node node = getItem(position);
        holder.nameView.setText(node.getName());
        // INVISIBLE rather than GONE keeps the marker's space, so names line up whether or not the
        // node is enabled.
        holder.favView.setVisibility(node.isEnabled() ? View.VISIBLE : View.INVISIBLE);

        // Every bind posts a new scale animation after 100 ms, and pendingRunnable holds only the
        // most recent one.
        pendingRunnable = new SearchScaleRunnable(this, position, v);
        // The runnable carries this position and view; if the view is bound again before the
        // runnable runs, two runnables scale the same view and the later one wins.
        handler.postDelayed(pendingRunnable, 100);

        // HANDLE FOCUSED ITEM STYLE
        if (position == focusedPosition) {
            // Raises the focused row above its neighbours, so its larger scale draws over them.
            ViewCompat.setTranslationZ(v, 10);
            // setBackground exists from API 16 onward, and older versions need the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                v.setBackground(context.getResources().getDrawable(R.drawable.bein_focused_channel));
            else
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bein_focused_channel));
            holder.numberView.setTextColor(focusedColor);
            holder.nameView.setTextColor(focusedColor);
            // A marquee scrolls only while the TextView is selected, so setSelected(true) starts
            // it and the else branch stops it.
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.nameView.setSelected(true);
        } else {
            // Resource 0 clears the background, so a recycled view that was focused loses its
            // focus frame.
            v.setBackgroundResource(0);
            holder.nameView.setSelected(false);
            holder.numberView.setTextColor(greyColor);
            holder.nameView.setTextColor(greyColor);
        }

        // HANDLE SELECTED ITEM STYLE
        if (channelGroup == selectedGroup && position == selectedPosition) {
            v.setSelected(true);
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            v.setSelected(false);
            holder.selectedView.setVisibility(View.GONE);
        }

        // A new listener on each bind ties the click to this position, because a recycled view
        // shows different positions over time.
        v.setOnClickListener(new ItemClickListener(this, position));

        return v;
    }

    /**
     * Called through applyScale from SearchScaleRunnable, so focusedPosition is read when the
     * runnable runs, not when it was posted. A row posted while focused shrinks if the focus moved
     * in the meantime.
     */
    public final void animateScale(int position, View parent) {
        // The focused row is scaled unevenly: 1.02 wide and 1.2 tall.
        parent.animate()
                .scaleX(position == focusedPosition ? focusScale : normalScale)
                .scaleY(position == focusedPosition ? focusScaleLarge : normalScale)
                .start();
    }

    @Override
    public int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * Only stores the position; rows restyle on their next getView.
     */
    public void setFocusedPosition(int position) {
        focusedPosition = position;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Each call makes a new ChannelFilter bound to this adapter.
     */
    public Filter createFilter() {
        return new ChannelFilter(this);
    }

    public static void applyScale(SearchChannelAdapter adapter, int position, View view) {
        adapter.animateScale(position, view);
    }

    public static Context getContext(SearchChannelAdapter adapter) {
        return adapter.context;
    }

    public static List<Node> getAllChannels(SearchChannelAdapter adapter) {
        return adapter.allChannels;
    }

    public static List<Node> getChannels(SearchChannelAdapter adapter) {
        return adapter.channels;
    }

    /**
     * Replaces the visible list without touching allChannels and without a redraw, and returns the
     * list it was given.
     */
    public static List<Node> setChannels(SearchChannelAdapter adapter, List<Node> channels) {
        adapter.channels = channels;
        return channels;
    }

}
