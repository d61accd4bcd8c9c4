/*
 * Binds a list of VodOption items to a RecyclerView, inflating the caller's layout for each row
 * and loading each item's image with Picasso at a fixed square size. Images whose string lacks
 * "http" fall back to the bundled logo. On non-phone devices, the row at focusedPosition requests
 * focus when it is bound. To move focus, callers set that position and then rebind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.model.data.VodOption;
import app.util.AppUtils;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ImageViewHolder> {

    /**
     * Layout resource inflated for every row; it must contain an ImageView with the id the holder
     * looks up.
     */
    public int layoutId;
    public List<VodOption> items;
    /**
     * Row that takes focus when bound on non-phone devices; it defaults to 0, so the first row
     * takes focus until setFocusedPosition is called.
     */
    public int focusedPosition;
    public Context context;
    /**
     * Target width and height in pixels for every image, e.g. 220 dp at density 2.0 gives 440 px.
     */
    public int itemSize=AppUtils.dpToPx(220);

    public ChannelAdapter(Context context,List<VodOption> items,int layoutId) {

        this.layoutId = layoutId;
        this.items = items;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        VodOption data = items.get(position);
        // Only strings containing "http" anywhere are loaded remotely; other values get the logo
        // at the same size, without a placeholder.
        if(data.getImage().contains("http")){
            RequestCreator request = Picasso.get().load(data.getImage());
            request.resize(itemSize,itemSize);
            request.centerCrop();
            request.error(R.drawable.orca_logo);
            request.placeholder(R.drawable.orca_logo);
            request.into(holder.image);
        }else{
            RequestCreator request = Picasso.get().load(R.drawable.orca_logo);
            request.resize(itemSize,itemSize);
            request.centerCrop();
            request.error(R.drawable.orca_logo);
            request.into(holder.image);
        }

        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);
        if(!context.getResources().getBoolean(R.bool.isPhone)){
            if (this.focusedPosition == position) {
                holder.itemView.requestFocus();
            }
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutId, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * Does not rebind anything; the new focus takes effect the next time that row is bound.
     */
    public void setFocusedPosition(int focusedPosition) {
        this.focusedPosition = focusedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageViewHolder(final View itemView) {
            super(itemView);
            // The id comes from org.videolan.R, so the inflated layout must define that id.
            this.image = (ImageView) itemView.findViewById(org.videolan.R.id.image);
        }
    }

}
