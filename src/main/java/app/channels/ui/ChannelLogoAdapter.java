/*
 * Shows one square logo per Group in a RecyclerView, taking the group's description as the image
 * URL. Rows are inflated from the layout id given to the constructor, and each row must contain a
 * view with the image id from the org.videolan resources. Each bind requests focus for its row and
 * loads the logo through Picasso, resized and center-cropped. getItemCount reports one fewer row
 * than the list holds, so the last Group is never bound.
 */
package app.channels.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;

import app.model.api.Group;
import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class ChannelLogoAdapter extends RecyclerView.Adapter<ChannelLogoAdapter.LogoViewHolder> {

    public List<Group> items;
    public int layoutRes;
    /**
     * 220 dp converted to pixels; Picasso resizes both sides of the logo to this before
     * center-cropping.
     */
    public int itemSize = AppUtils.dpToPx(220);

    /**
     * The context argument is not stored.
     */
    public ChannelLogoAdapter(Context context, List<Group> channelGroupList, int itemLayout) {
        this.items = channelGroupList;
        layoutRes = itemLayout;
    }

    @Override
    public ChannelLogoAdapter.LogoViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
        return new LogoViewHolder(v);
    }

    public class LogoViewHolder extends RecyclerView.ViewHolder {

        public ImageView logo;

        public LogoViewHolder(View view) {
            super(view);
            logo = view.findViewById(org.videolan.R.id.image);
        }
    }

    @Override
    public void onBindViewHolder(ChannelLogoAdapter.LogoViewHolder holder,
                                 final int position) {
        final Group item = items.get(position);
        String url = item.getDescription();

        // Every bind requests focus, so the row bound last is the last to ask for focus.
        holder.itemView.requestFocus();

        //load logo Image
        if (url.contains("http")) {

            RequestCreator request = Picasso.get().load(item.getDescription());
            request.resize(itemSize , itemSize);

            request.centerCrop();
            request.error(R.drawable.orca_logo);
            request.placeholder(R.drawable.orca_logo);

            request.into(holder.logo);

        } else {
            // Any other description shows the bundled logo at the same size.
            RequestCreator request = Picasso.get().load(R.drawable.orca_logo);
            request.resize(itemSize , itemSize);
            request.centerCrop();
            request.error(R.drawable.orca_logo);


            request.into(holder.logo);
        }

        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);

    }

    @Override
    public int getItemCount() {
        // Example: a list of five groups gives four rows.
        return items.size() - 1;
    }


    public void clearHighlight(int fromPos) {
    }
}
