/*
 * Supplies numbered channel rows to a list widget. setItems copies the list into allChannels and,
 * for sort modes 1 to 3, fills sortedItems with a sorted copy; getItem and getCount read whichever
 * list sortMode picks. Each getView styles the row at focusedPosition, marks the row at
 * selectedPosition when selectedGroup equals playingGroup, and posts a FocusScaleRunnable to run
 * 100 ms later. It also attaches listeners that hand LiveTvActivity the channel's index in
 * allChannels. sortedItems is only rebuilt in setItems, so sortMode must be set before that call.
 */
package app.channels.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.esp.technology.orca.vpn.R;

import app.model.api.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Channel rows with focus scaling and highlight; sortMode 0 shows allChannels, 1 to 3 show
 * sortedItems.
 */
public class ChannelListAdapter extends BaseAdapter implements FocusAware {
    public Context context;
    /**
     * new Handler() binds to the looper of the thread that constructs the adapter, and the scale
     * runnables run there.
     */
    public Handler handler = new Handler();
    /**
     * The constructor sets -1, so no row is marked as playing until setSelectedPosition is called.
     */
    public int selectedPosition;
    /**
     * Only the most recently posted runnable is kept here; earlier posts still run.
     */
    public Runnable pendingScaleRunnable;

    public int focusedTextColor;
    public int unfocusedTextColor;


    public ArrayList<Node> allChannels;


    /**
     * Defaults to 0, so the first row is styled as focused until setFocusedPosition is called.
     */
    public int focusedPosition;
    /**
     * A focused row stretches two percent wider and twenty percent taller.
     */
    public float focusedScaleX = 1.02f;
    public float focusedScaleY = 1.2f;
    public float unfocusedScale = 1.0f;

    /**
     * The playing marker in getView shows only when these two values are equal.
     */
    public int selectedGroup;
    public int playingGroup;


    /**
     * 0 keeps source order; 1 sorts names ascending, 2 descending, and 3 puts favorites first.
     */
    public int sortMode= 0;
    public List<Node> sortedItems=new ArrayList<>();

    public static void applyScale(ChannelListAdapter adapter, int position, View view) {
        adapter.applyFocusScale(position, view);
    }

    public static ArrayList<Node> getItems(ChannelListAdapter adapter) {
        return adapter.allChannels;
    }

    public static Context getContext(ChannelListAdapter adapter) {
        return adapter.context;
    }


    @Override
    public int getFocusedPosition() {
        return focusedPosition;
    }

    public void setFocusedPosition(int position) {
        this.focusedPosition = position;
    }

    /**
     * Only a row that is focused and not selected is enlarged. With focusedPosition 4 and
     * selectedPosition 2, row 4 scales to 1.02 by 1.2. With both at 4, row 4 stays at 1.0.
     */
    public final void applyFocusScale(int position, View view) {
        float scaleX = (position == focusedPosition) && (position != selectedPosition) ?
                focusedScaleX : unfocusedScale;

        float scaleY = (position == focusedPosition) && (position != selectedPosition) ?
                focusedScaleY : unfocusedScale;

        view.animate().scaleX(scaleX).scaleY(scaleY).start();
    }


    public ChannelListAdapter(Context context) {
        this.context = context;
        selectedPosition = -1;

        ContextCompat.getColor(context, R.color.tv_number_color);

        focusedTextColor = ContextCompat.getColor(this.context, R.color.focused_tv_number_color);
        unfocusedTextColor = ContextCompat.getColor(this.context, R.color.grey);


        ContextCompat.getColor(this.context, R.color.item_selected);

    }

    @Override
    public Node getItem(int position) {
        // Negative positions give null; in a sorted mode the index reads sortedItems, which
        // setItems fills with the same count as allChannels.
        if(position>allChannels.size()|| position<0)return null;
        if (sortMode != 0) {
            return sortedItems.get(position);
        } else {
            return allChannels.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // With false for every position, the list widget treats no row as an enabled item, so taps
        // reach only the listeners that getView attaches to each row.
        return false;
    }

    @Override
    public int getCount() {
        if (sortMode != 0) {
            return sortedItems.size();
        } else {
            // Before the first setItems call allChannels is null, and mode 0 reports no rows.
            return allChannels != null ? allChannels.size() : 0;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelRowHolder holder;
        View rootView;

        // A new row inflates the layout once and caches its views in a ChannelRowHolder tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = ViewGroup.inflate(this.context, R.layout.layout_item, null);

            holder = new ChannelRowHolder();
            holder.numberView = convertView.findViewById(R.id.number);
            holder.nameView = convertView.findViewById(R.id.itemName);
            holder.timeShiftIcon = convertView.findViewById(R.id.time_shift);
            holder.favIcon = convertView.findViewById(R.id.fav);
            holder.selectedIcon = convertView.findViewById(R.id.bein_selected_channel);

            convertView.setTag(holder);
        } else {
            holder = (ChannelRowHolder) convertView.getTag();
        }

        rootView = convertView;
        // Numbers are 1-based display positions, so in a sorted mode they follow sorted order, not
        // allChannels order.
        holder.numberView.setText(String.valueOf(position + 1));
        Node channel = getItem(position);
        holder.nameView.setText(channel.getName());

        // The fav icon follows isEnabled and the time-shift icon follows isLocked; INVISIBLE keeps
        // their space in the layout.
        holder.favIcon.setVisibility(channel.isEnabled() ? View.VISIBLE : View.INVISIBLE);
        holder.timeShiftIcon.setVisibility(channel.isLocked() ? View.VISIBLE : View.INVISIBLE);

        // The runnable reads focusedPosition and selectedPosition when it runs, 100 ms after this
        // bind, not at the moment it is posted.
        pendingScaleRunnable = new FocusScaleRunnable(this, position, convertView);

        handler.postDelayed(pendingScaleRunnable, 100);

        if (position == focusedPosition) {

            // Raises the focused row in z so its enlarged scale draws over its neighbours.
            ViewCompat.setTranslationZ(rootView, 10.0f);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.setBackground(context.getResources().getDrawable(R.drawable.bein_focused_channel));
            } else {
                rootView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bein_focused_channel));
            }

            holder.numberView.setTextColor(focusedTextColor);
            holder.nameView.setTextColor(focusedTextColor);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.nameView.setSelected(true);
        } else {
            // Clears the focused background that a recycled row may still carry from an earlier
            // bind.
            rootView.setBackgroundResource(0);
            holder.nameView.setSelected(false);
            holder.numberView.setTextColor(unfocusedTextColor);
            holder.nameView.setTextColor(unfocusedTextColor);

        }

        // Example: when the group being browsed is the playing group and selectedPosition is 3,
        // only row 3 shows the selected icon.
        if (selectedGroup==playingGroup && position==selectedPosition) {
            rootView.setSelected(true);
            holder.selectedIcon.setVisibility(View.VISIBLE);

        } else {
            rootView.setSelected(false);
            holder.selectedIcon.setVisibility(View.INVISIBLE);

        }

        // Listeners are rebuilt for every getView so recycled rows keep the right position.
        // They get the shown channel's place in allChannels, the order of its group.
        int channelIndex = allChannels.indexOf(channel);
        rootView.setOnClickListener(new ChannelItemClickListener(this, channelIndex));
        rootView.setOnLongClickListener(new ChannelLongClickListener( this, channelIndex, rootView));

        return rootView;


    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Returns null for mode 0, but setItems only sorts when sortMode is not 0.
     */
    public final Comparator<Node> createComparator() {
        switch (sortMode) {
            case 1:
                return new NameAscComparator(this);
            case 2:
                return new NameDescComparator(this);
            case 3:
                return new FavoriteFirstComparator(this);

            default:
                return null;
        }
    }

    public void setItems(List<Node> channelList) {

        // Copying the caller's list means later changes to that list do not alter these rows until
        // setItems is called again.
        allChannels = new ArrayList<>();
        allChannels.addAll(channelList);
        sortedItems.clear();
        if (this.sortMode != 0 && allChannels != null) {
            sortedItems.addAll(allChannels);
            Collections.sort(sortedItems, createComparator());
        }

        // Makes the list widget call getCount and getView again for the new data.
        notifyDataSetChanged();
    }


}
