/*
 * Runs on a worker thread started by TabFragment.loadPage. It fetches one page of the tab's
 * category route with the tab's current filter map and reports through ItemsLoadCallback.
 */
package app.videos.tab;

import android.util.Log;

import app.details.CatalogFetcher;
import app.model.data.VodTab;

public class RouteLoadRunnable implements Runnable {
    public final TabFragment tab;
    public final VodTab category;

    public final int page;

    public RouteLoadRunnable(TabFragment tab, VodTab category, int page) {
        this.tab = tab;
        this.category = category;
        this.page = page;
    }

    @Override
    public void run() {
        CatalogFetcher fetcher = new CatalogFetcher(new ItemsLoadCallback(this));
        tab.setLoading(true);
        // With no category, nothing is fetched.
        if (category == null) return;
        fetcher.fetchPage(category.getRoute(), page, tab.filters);
        Log.d("ROUTE", category.getRoute());
    }

}
