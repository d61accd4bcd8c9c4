/*
 * Caches one ChannelListAdapter row's views; getView stores it as the row's tag so a recycled row
 * skips the view lookups.
 */
package app.channels.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class ChannelRowHolder {
    public TextView nameView;
    public TextView numberView;
    public ImageView favIcon;
    public ImageView timeShiftIcon;
    public ImageView selectedIcon;

}
