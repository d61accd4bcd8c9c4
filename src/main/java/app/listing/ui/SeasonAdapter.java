/*
 * List adapter for seasons: each row shows a Selectable's name and an eye icon when it is marked,
 * and the one row chosen by setSelectedPosition is highlighted. Rows are recycled through a
 * SeasonViewHolder kept in the view tag.
 */
package app.listing.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.esp.technology.orca.vpn.R;

import app.model.data.Selectable;

import java.util.List;

public class SeasonAdapter extends BaseAdapter {

    public Context context;
    public List<Selectable> items;
    /**
     * -1 means no row is selected, since positions start at 0.
     */
    public int selectedPosition;

    public SeasonAdapter(Context context, List<Selectable> items) {
        this.context = context;
        this.items = items;
        this.selectedPosition = -1;
    }

    @Override
    public Selectable getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; a row changes when getView next runs for it.
     */
    public void setSelectedPosition(int p) {
        this.selectedPosition = p;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView,@NonNull ViewGroup parent) {
        SeasonViewHolder holder;
        // A new row is inflated and its views cached in the tag once; recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_saison, null);
            holder = new SeasonViewHolder();
            holder.title = convertView.findViewById(R.id.serie_text);
            holder.poster = convertView.findViewById(R.id.watched);
            convertView.setTag(holder);
        } else {
            holder = (SeasonViewHolder) convertView.getTag();
        }
        Log.d("SERIE_VOD_ACTIVITY", "" + selectedPosition);
        // Each branch resets background, text colour and icon visibility, because a recycled row
        // may still carry another row's look.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.rating_star_purple));
            holder.title.setTextColor(Color.WHITE);
            // The eye shows only when the selected season is marked.
            if(getItem(selectedPosition).isMarked())holder.poster.setImageResource(R.drawable.premium_watched_eye);
            // A selected season that is not marked hides the icon as INVISIBLE, so its space is
            // kept.
            holder.poster.setVisibility(getItem(selectedPosition).isMarked() ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.rating_star_purple));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.layout_movie_container_name_color));
            // Marked rows that are not selected show the normal eye instead of the watched eye
            // used for the selected row.
            if(getItem(position).isMarked()){
                holder.poster.setImageResource(R.drawable.premium_normal_eye);
                holder.poster.setVisibility(View.VISIBLE);
            }else {
                holder.poster.setVisibility(View.INVISIBLE);
            }
        }
        holder.title.setText(items.get(position).getName());
        return convertView;
    }
}
