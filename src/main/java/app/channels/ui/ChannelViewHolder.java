/*
 * Caches a channel row's number, name, favourite and selection views for reuse.
 */
package app.channels.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ChannelViewHolder {
    public TextView numberView;
    public TextView nameView;
    public ImageView favView;
    public ImageView selectedView;
}
