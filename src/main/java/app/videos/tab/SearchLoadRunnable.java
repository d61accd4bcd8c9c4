/*
 * Runs on a worker thread started by TabFragment.startSearchLoad. It fetches one page of search
 * results for the query within the category route.
 */
package app.videos.tab;

import app.details.CatalogFetcher;
import app.model.data.VodTab;

public class SearchLoadRunnable implements Runnable {
    public final TabFragment tab;
    public final String query;
    public final VodTab category;
    public final int page;

    public SearchLoadRunnable(TabFragment tab, VodTab category, int page, String query) {
        this.tab = tab;
        this.category = category;
        this.page = page;
        this.query = query;
    }

    @Override
    public void run() {
        CatalogFetcher fetcher = new CatalogFetcher(new SearchLoadCallback(this));
        tab.setLoading(true);
        // category must be non-null here, since its route is read without a check. Filters are not
        // passed to the search fetch.
        fetcher.fetchSearch(category.getRoute(), page, query);
    }

}
