/*
 * RecyclerView adapter that shows Program items as movie cards and drops any item whose title is
 * already listed. Each bind attaches a fresh click listener for that item and a focus listener for
 * that holder, and both reach back into the adapter through its static getters for context, tab,
 * colours and scales. updateItems appends new unique items and redraws the whole list, while the
 * holder's bind fills the text and loads the poster with Glide.
 */
package app.listing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;

import app.model.data.Program;
import app.model.data.VodTab;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieViewHolder> {
    /**
     * Created lazily by the first unique item, so it stays null while nothing has been added.
     */
    public List<Program> items;
    public LayoutInflater inflater;
    /**
     * Used as a set of titles already shown; key and value are the same title, and it persists
     * across updates.
     */
    public Map<String, String> keyMap = new HashMap<>();
    public VodTab listener;
    public Context context;
    public int colorSelected;
    public int colorNormal;
    public float scaleSelected = 1.05f;
    public float scaleNormal = 1.0f;

    public MovieListAdapter(Context context, List<Program> items, VodTab listener) {
        // Runs before the other fields are set; it only needs keyMap, which is initialised at its
        // declaration.
        addUniqueItems(items);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.colorSelected = context.getResources().getColor(R.color.colorPrimaryDark);
        this.colorNormal = context.getResources().getColor(R.color.light_grey);
    }

    public static Context getContext(MovieListAdapter adapter) {
        return adapter.context;
    }

    public static VodTab getListener(MovieListAdapter adapter) {
        return adapter.listener;
    }

    public static int getSelectedColor(MovieListAdapter adapter) {
        return adapter.colorSelected;
    }

    public static int getNormalColor(MovieListAdapter adapter) {
        return adapter.colorNormal;
    }

    public static float getSelectedScale(MovieListAdapter adapter) {
        return adapter.scaleSelected;
    }

    public static float getNormalScale(MovieListAdapter adapter) {
        return adapter.scaleNormal;
    }

    /**
     * Appends rather than replaces: titles already present are skipped, then every row is rebound.
     */
    public void updateItems(List<Program> items) {
        addUniqueItems(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The null check covers an adapter created with an empty list, which never allocates
        // items.
        return items == null ? 0 : items.size();
    }

    // adds only the items whose key is not listed yet
    public final void addUniqueItems(List<Program> items) {
        // The argument must not be null. Only the first item per title is kept, within one list
        // and across calls, e.g. titles A, B, A give two rows.
        for (Program item : items) {
            if(!keyMap.containsKey(item.getTitle())) {
                if (this.items == null) this.items = new ArrayList<>();
                keyMap.put(item.getTitle(), item.getTitle());
                this.items.add(item);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MovieViewHolder holder, final int position) {
        // Listeners are recreated on each bind because a recycled holder now shows a different
        // item.
        final Program item = items.get(position);
        holder.itemView.setOnClickListener(new ItemClickListener(this, item));
        holder.itemView.setFocusable(true);
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, holder));
        holder.bind(item);
    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_movie, parent, false);
        return new MovieViewHolder(view);
    }

    /**
     * Inner rather than static, so bind can use the adapter's context for Glide.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView title;
        public TextView year;
        public ImageView poster;

        public MovieViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(org.videolan.R.id.text);
            this.year = itemView.findViewById(R.id.year);
            this.poster = itemView.findViewById(org.videolan.R.id.image);
            this.container = itemView.findViewById(R.id.premium_movie_container);
        }

        public static RelativeLayout getContainer(MovieViewHolder holder) {
            return holder.container;
        }

        /**
         * Fills the name and the position value as text, then loads the poster through Glide from
         * the item's description value, showing the logo drawable while loading and on failure,
         * centre-cropped into the image view.
         */
        public void bind(Program item) {
            this.title.setText(item.getName());
            this.year.setText(String.valueOf(item.getPosition()));
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(context).load(item.getDescription()).placeholder(R.drawable.orca_logo)).error(R.drawable.orca_logo);
            ((RequestBuilder) request.centerCrop()).into(this.poster);
        }

    }
}
