/*
 * Backs a RecyclerView of Node rows, each showing a name and a logo loaded with Picasso. The
 * constructor resolves two background colors once, and ChannelFocusListener reads them through the
 * static getters when a row's focus changes. ChannelClickListener reads the context through
 * getContext to reach LiveTvActivity. Every bind attaches new click and focus listeners, so a
 * recycled row always acts on the Node at its current position.
 */
package app.channels.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;

import app.model.api.Node;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    /**
     * The constructor replaces this default with the caller's list reference, so the caller must
     * notify the adapter after changing that list.
     */
    public List<Node> channels = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Read by ChannelFocusListener: 1.05 enlarges a focused row by five percent, and 1.0 restores
     * it.
     */
    public float focusedScale = 1.05f;
    public float unfocusedScale = 1.f;
    public int unfocusedBackground;
    public int focusedBackground;
    public Context context;

    /**
     * These static accessors are how the separate listener classes read the adapter's fields.
     */
    public static Context getContext(ChannelAdapter adapter) {
        return adapter.context;
    }

    public static int getFocusedBackground(ChannelAdapter adapter) {
        return adapter.focusedBackground;
    }

    public static int getUnfocusedBackground(ChannelAdapter adapter) {
        return adapter.unfocusedBackground;
    }

    public static float getFocusedScale(ChannelAdapter adapter) {
        return adapter.focusedScale;
    }

    public static float getUnfocusedScale(ChannelAdapter adapter) {
        return adapter.unfocusedScale;
    }


    public ChannelAdapter(Context context, List<Node> channels) {
        this.channels = channels;
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.unfocusedBackground = context.getResources().getColor(R.color.colorPrimaryDark);
        this.focusedBackground = context.getResources().getColor(R.color.colorHover);

    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.history_channels_layout, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        // The click listener holds this Node itself, not the position, so a bound row opens the
        // Node it was bound with.
        final Node channel = channels.get(position);
        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new ChannelClickListener(this, channel));

        holder.itemView.setOnFocusChangeListener(new ChannelFocusListener(this, holder));
        holder.bind(channel);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView logoView;


        public ChannelViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.channelName);
            logoView = itemView.findViewById(R.id.channelImage);

        }

        /**
         * A non-null, non-empty URL is loaded from the network; otherwise the bundled logo is
         * loaded, so a recycled row gets a new image request in both cases.
         */
        public void bind(Node channel) {
            nameView.setText(channel.getName());

            if (channel.getUrl() != null && !channel.getUrl().equals("")) {

               Picasso.get().load(channel.getUrl()).into(logoView);
            } else {
                Picasso.get().load(R.drawable.logo_big).into(logoView);
            }

        }
    }
}
