/*
 * A deferred task that applies ChannelListAdapter's focus scale to one row, using the adapter's
 * focused and selected positions as they stand when it runs.
 */
package app.channels.ui;

import android.view.View;

public class FocusScaleRunnable implements Runnable {
    public final ChannelListAdapter owner;
    public final int position;
    public final View view;

    public FocusScaleRunnable(ChannelListAdapter owner, int position, View view) {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    @Override
    public void run() {
        ChannelListAdapter.applyScale(owner, position, view);
    }
}
