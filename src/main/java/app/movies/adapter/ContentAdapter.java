/*
 * Shows content items as a RecyclerView list or grid in which each cell has a title and a
 * Glide-loaded image, inflated from the layout id given to the constructor. The constructor keeps
 * a full copy of the items in allItems and uses the passed list itself as the displayed list, so
 * filter() rebuilds the displayed list from that copy. Binding attaches an ItemClickListener for
 * navigation and an ItemFocusListener, which reads the public colors and scales to highlight the
 * focused cell.
 */
package app.movies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.esp.technology.orca.vpn.R;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder>{
    /**
     * This is the caller's own list, so when filter() clears and refills it in place, the caller
     * sees the change.
     */
    private List<ContentItem> visibleItems;
    private final List<ContentItem> allItems = new ArrayList<>();
    public int unfocusedColor, focusedColor;
    public Context context;
    public float focusScale = 1.05f, normalScale = 1f;
    private int layoutId;

    public ContentAdapter(Context context, List<ContentItem> objects, int layoutId) {
        this.visibleItems = objects;
        for(ContentItem item : objects){
            this.allItems.add(item);
        }
        this.context = context;
        this.unfocusedColor = context.getResources().getColor(R.color.colorPrimaryDark);
        this.focusedColor = context.getResources().getColor(R.color.colorHover);
        this.layoutId = layoutId;
    }

    /**
     * Matches names as case-insensitive substrings, and cs must not be null. For example, "Star"
     * keeps "Star Wars" and drops "Dune", and an empty string restores every item.
     */
    public void filter(String cs) {
        if(visibleItems != null){
            String filter = cs.toLowerCase();
            visibleItems.clear();
            if(filter.length() == 0){
                visibleItems.addAll(allItems);
            }else{
                for(ContentItem item : allItems){
                    if(item.getName().toLowerCase().contains(filter))
                        visibleItems.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        ContentItem item = visibleItems.get(position);
        holder.title.setText(item.getName());
        Glide.with(holder.itemView.getContext())
                .load(item.getImageUrl())
                .into(holder.image);
        // Both listeners are replaced on every bind, because a recycled holder would otherwise
        // keep the listeners built for its previous item.
        holder.itemView.setOnClickListener(new ItemClickListener(this, item));
        holder.itemView.setFocusable(true);
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ContentViewHolder(view);
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public ImageView image;
        public ContentViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(org.videolan.R.id.text);
            image = itemView.findViewById(org.videolan.R.id.image);
        }

    }
}
