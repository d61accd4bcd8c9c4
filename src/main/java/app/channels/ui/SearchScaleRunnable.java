/*
 * Carries one row's position and view from SearchChannelAdapter.getView to a delayed animateScale
 * call on the adapter's handler. Both fields are fixed when the runnable is posted.
 */
package app.channels.ui;

import android.view.View;

/**
 * Delayed scale for one row of the search adapter.
 */
public class SearchScaleRunnable implements Runnable {

    public final SearchChannelAdapter owner;
    public final int position;
    public final View view;

    public SearchScaleRunnable(SearchChannelAdapter owner, int position, View view) {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    @Override
    public void run() {
        // Position is fixed when posted and may no longer match the view.
        SearchChannelAdapter.applyScale(owner, position, view);
    }
}
