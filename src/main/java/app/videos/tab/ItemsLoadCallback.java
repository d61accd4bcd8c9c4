/*
 * Handles the result of a category page fetch started by RouteLoadRunnable, and reports it to that
 * runnable's tab.
 */
package app.videos.tab;

import app.details.CatalogCallback;
import app.model.data.Paginated;
import app.model.data.Program;

import java.util.List;

public class ItemsLoadCallback implements CatalogCallback {
    public final RouteLoadRunnable fragment;

    public ItemsLoadCallback(RouteLoadRunnable fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String message) {
        // Loading is cleared before the activity check, so scroll loads and retries are not
        // blocked once the fragment has left its activity.
        fragment.tab.setLoading(false);
        if (fragment.tab.getActivity() == null) {
            return;
        }
        if (!fragment.tab.getActivity().isFinishing()) {
            fragment.tab.showError(message);
        }
    }

    @Override
    public void onCatalog(Paginated paginated) {
        fragment.tab.setLoading(false);
        if (fragment.tab.getActivity() == null) return;
        if (!fragment.tab.getActivity().isFinishing()) {
            // An empty page is shown as an error, which also brings up the retry button.
            if (paginated.getItems().size() == 0) {
                fragment.tab.showError("No items found!");
            } else {
                List<Program> items = paginated.getItems();
                fragment.tab.showItems(items);
                // The response's page count becomes the tab's page, and the scroll listener and
                // retry add one to it.
                fragment.tab.setPage(paginated.getPageCount());
            }
        }
    }
}
