/*
 * Handles the result of a search fetch started by SearchLoadRunnable and hands it to that
 * runnable's tab, the same way category pages are handled.
 */
package app.videos.tab;

import app.details.CatalogCallback;
import app.model.data.Paginated;
import app.model.data.Program;

import java.util.List;

public class SearchLoadCallback implements CatalogCallback {
    public final SearchLoadRunnable holder;

    public SearchLoadCallback(SearchLoadRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onError(String message) {
        // Loading is cleared first, even when the fragment has left its activity, so later scroll
        // loads and retries can start.
        holder.tab.setLoading(false);
        if (holder.tab.getActivity() == null) {
            return;
        }
        if (!holder.tab.getActivity().isFinishing()) {
            holder.tab.showError(message);
        }
    }

    @Override
    public void onCatalog(Paginated paginated) {
        holder.tab.setLoading(false);
        if (holder.tab.getActivity() == null) {
            return;
        }
        if (!holder.tab.getActivity().isFinishing()) {
            // A search with no results shows "No items found!" with the retry button instead of an
            // empty grid.
            if (paginated.getItems().size() == 0) {
                holder.tab.showError("No items found!");
            } else {
                List<Program> items = paginated.getItems();
                holder.tab.showItems(items);
                // Stores the response's page count as the tab's page, which the next scroll load
                // adds one to.
                holder.tab.setPage(paginated.getPageCount());
            }
        }
    }


}
