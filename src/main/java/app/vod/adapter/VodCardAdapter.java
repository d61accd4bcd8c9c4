/*
 * Binds Group items to square poster cards in a RecyclerView, each showing the trimmed name and an
 * image loaded by Picasso. Each bind attaches two listeners. A click listener routes the group to
 * the hosting context, and a focus listener recolours the title and scales the card. Both
 * listeners read the colours, scales and context through the static getters here. The caller
 * supplies the card layout, which must contain the text and image ids that the holder looks up.
 */
package app.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.model.api.Group;
import app.util.AppUtils;

import java.util.List;

public class VodCardAdapter extends RecyclerView.Adapter<VodCardAdapter.VodCardViewHolder> {
    public List<Group> items;
    public Context context;
    public int primaryColor;
    public int hoverColor;
    public int layoutResId;

    /**
     * A focused card grows to 1.1 times its size and returns to normalScale when it loses focus.
     */
    public float focusScale = 1.1f;
    public float normalScale = 1.0f;
    /**
     * Posters are resized to this value on both sides, giving a square 220 dp crop.
     */
    public int itemWidth = AppUtils.dpToPx(220);

    public VodCardAdapter(Context context, List<Group> items, int layoutResId) {
        this.items = items;
        this.context = context;
        this.primaryColor = context.getResources().getColor(R.color.colorPrimaryDark);
        this.hoverColor = context.getResources().getColor(R.color.colorHover);
        this.layoutResId = layoutResId;
    }

    public static Context getContext(VodCardAdapter adapter) {
        return adapter.context;
    }

    public static int getHoverColor(VodCardAdapter adapter) {
        return adapter.hoverColor;
    }

    public static int getPrimaryColor(VodCardAdapter adapter) {
        return adapter.primaryColor;
    }

    public static float getFocusScale(VodCardAdapter adapter) {
        return adapter.focusScale;
    }

    public static float getNormalScale(VodCardAdapter adapter) {
        return adapter.normalScale;
    }

    @Override
    public void onBindViewHolder(final VodCardViewHolder holder, int position) {
        final Group item = items.get(position);


        holder.titleView.setText(item.getName().trim());
        String poster = item.getDescription();

        // The description field carries the poster address. A description without "http" in it
        // gets the bundled logo instead of a network load.
        if (poster.contains("http")) {
            RequestCreator request = Picasso.get().load(item.getDescription());
            request.resize(itemWidth, itemWidth);
            request.centerCrop();
            request.error(R.drawable.logo_big);
            request.placeholder(R.drawable.logo_big);
            request.into(holder.posterView);
        } else {
            RequestCreator request = Picasso.get().load(R.drawable.logo_big);
            request.resize(itemWidth, itemWidth);
            request.centerCrop();
            request.error(R.drawable.logo_big);
            request.into(holder.posterView);
        }


        //handle click on the poster
        holder.itemView.setOnClickListener(new VodItemClickListener(this, item));

        //set focus and apply visual changes
        holder.itemView.setFocusable(true);
        // Listeners are created on each bind because recycled holders receive new items. The focus
        // listener keeps this holder so it can restyle the holder's title.
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, holder));
    }

    @Override
    public VodCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        return new VodCardViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VodCardViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView posterView;

        public VodCardViewHolder(View itemView) {
            super(itemView);
            // These ids come from a library's R class rather than the app's, so the supplied
            // layout must define them.
            titleView = itemView.findViewById(org.videolan.R.id.text);
            posterView = itemView.findViewById(org.videolan.R.id.image);
        }

    }

}
