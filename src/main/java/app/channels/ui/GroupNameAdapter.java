/*
 * Lists group names in a RecyclerView. The row at focusedPosition gets a drawable background, the
 * focused text color and selected state; every other row gets no background and the unfocused
 * color. The setters only store positions, so the caller must notify the adapter afterwards for
 * rows to be restyled. selectedPosition is stored and returned but binding never reads it. Each
 * bind attaches a GroupItemClickListener that passes the row's position to LiveTvActivity.
 */
package app.channels.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;

import app.model.api.Group;

import java.util.List;

public class GroupNameAdapter extends RecyclerView.Adapter<GroupNameAdapter.GroupNameViewHolder> {
    public LayoutInflater inflater;


    public List<Group> groups;


    /**
     * Both positions default to 0, so the first group shows as focused before any setter call.
     */
    public int selectedPosition;
    public int focusedPosition;


    public int focusedTextColor;
    public int unfocusedTextColor;

    /**
     * One Drawable instance is shared by whichever row is currently focused.
     */
    public Drawable focusedBackground;


    public Context context;


    public static Context getContext(GroupNameAdapter adapter) {
        return adapter.context;
    }

    public GroupNameAdapter(Context context, List<Group> channelGroupList) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.groups = channelGroupList;
        this.focusedBackground = context.getResources().getDrawable(R.drawable.bein_group_name_bg_focused);

        focusedTextColor = ContextCompat.getColor(context, R.color.focused_tv_number_color);
        unfocusedTextColor = ContextCompat.getColor(context, R.color.dark_purple);

    }

    @Override
    public GroupNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.bein_group_name_item, parent, false);
        return new GroupNameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GroupNameViewHolder holder, final int position) {
        final Group item = groups.get(position);

        // trim drops surrounding whitespace from the name; a null name throws here.
        holder.nameView.setText(item.getName().trim());

        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);

        // A new listener is created on each bind, so the position it passes follows recycling.
        holder.itemView.setOnClickListener(new GroupItemClickListener(this, position));

        if (focusedPosition == position) {

            // Both branches set the same text color; only the background setter depends on the API
            // level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.nameView.setBackground(focusedBackground);
                holder.nameView.setTextColor(focusedTextColor);

            } else {
                holder.nameView.setBackgroundDrawable(focusedBackground);
                holder.nameView.setTextColor(focusedTextColor);
            }
            holder.itemView.setSelected(true);

        }else{
            // Resource 0 clears any focused background left on a recycled row.
            holder.nameView.setBackgroundResource(0);
            holder.nameView.setTextColor(unfocusedTextColor);
            holder.itemView.setSelected(false);

        }

    }

    @Override
    public int getItemCount() {
        return groups.size();

    }

    public class GroupNameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public GroupNameViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.bein_group_name);

        }
    }

    public void setFocusedPosition(int position) {
        this.focusedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

}
