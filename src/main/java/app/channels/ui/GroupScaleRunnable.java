package app.channels.ui;

import android.view.View;

/**
 * Delayed scale for one row of the selection adapter.
 */
public class GroupScaleRunnable implements Runnable {

    public final ChannelSelectionAdapter owner;
    public final int position;
    public final View view;

    public GroupScaleRunnable(ChannelSelectionAdapter owner, int position, View view) {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    @Override
    public void run() {
        // Position is fixed when posted and may no longer match the view.
        ChannelSelectionAdapter.scaleItem(owner, position, view);
    }
}
