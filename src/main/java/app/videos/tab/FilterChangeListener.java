/*
 * Receives a filter key and value and has the tab reload from page one. It then clears the
 * adapter, so the next render builds a new one.
 */
package app.videos.tab;

import app.callback.PairCallback;

public class FilterChangeListener implements PairCallback {
    public final FilterAttachRunnable holder;

    public FilterChangeListener(FilterAttachRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(String key, String value) {
        holder.tab.applyFilter(key, value);
        holder.tab.adapter = null;
    }
}
