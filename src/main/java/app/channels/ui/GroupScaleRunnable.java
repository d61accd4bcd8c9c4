package app.channels.ui;

import android.view.View;

/**
 * Delayed scale for one row of the selection adapter.
 */
public class GroupScaleRunnable implements Runnable {

    public final ChannelAdapter2 owner;
    public final int position;
    public final View view;

    public GroupScaleRunnable(ChannelAdapter2 owner, int position, View view) {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    @Override
    public void run() {
        // Position is fixed when posted and may no longer match the view.
        ChannelAdapter2.applyScale(owner, position, view);
    }
}
