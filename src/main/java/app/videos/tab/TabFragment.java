/*
 * Shows one category's programs in a paged grid, either the category list or a search within it.
 * Each fetch runs on a new thread through RouteLoadRunnable or SearchLoadRunnable. Its callback
 * stores the result and posts SetItemsRunnable or ErrorMessageRunnable to the UI thread, and
 * PagingScrollListener requests the next page at the end of the list. The volatile loading flag is
 * set before each fetch and cleared by the callbacks, and scroll loads wait for it. Whenever
 * filters or the search change, items, page and query or adapter are reset together.
 */
package app.videos.tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.videos.activity.TabActivity;
import com.valvafen.orcatv.presentation.videos.views.FilterView;

import app.listing.ui.MovieListAdapter;
import app.model.data.Program;
import app.model.data.VodTab;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabFragment extends Fragment {

    /**
     * Root view
     */
    public View rootView;
    public Button retryButton;
    public RecyclerView recyclerView;

    public GridLayoutManager layoutManager;

    public View loadingLayout;
    public MovieListAdapter adapter;

    public VodTab category;

    /**
     * Number of pages loaded by scrolling, which PagingScrollListener copies into
     * TabActivity.scrollArgs.
     */
    public int scrollCount = 0;

    /**
     * The latest page received. It stays null until a page arrives, which makes onCreateView fetch
     * and RetryClickListener retry the same page.
     */
    public List<Program> items;

    /**
     * Starts at 1; after a successful load it holds the response's page count.
     */
    public int page = 1;

    /**
     * Worker threads write this (RouteLoadRunnable sets it true) while the scroll listener reads
     * it on the UI thread, so it is volatile.
     */
    public volatile boolean loading = false;



    public final void startSearchLoad(VodTab category, int page, String query) {
        loading = true;
        new Thread(new SearchLoadRunnable(this, category, page, query)).start();
    }


    /**
     * Called from the load callbacks. Items are cached before the activity check, so onResume can
     * still render them after a detach.
     */
    public final void showItems(List<Program> items) {
        this.items = items;
        // The fragment may have been detached since the callback looked.
        Activity activity = getActivity();
        if (activity != null) activity.runOnUiThread(new SetItemsRunnable(this, items));
    }


    public void showError(String message) {
        Activity activity = getActivity();
        if (activity != null) activity.runOnUiThread(new ErrorMessageRunnable(this, message));
    }

    public FilterView filterView;

    /**
     * A previous, other filter view is emptied before the new one is attached, so only one view
     * drives filter changes.
     */
    public void setFilterView(FilterView filterView) {
        if (this.filterView != null && this.filterView != filterView) {
            this.filterView.removeAllViews();
            this.filterView = null;
        }
        this.filterView = filterView;
        filterView.post(new FilterAttachRunnable(this, filterView));
    }

    /**
     * Must run on the UI thread. The first call after a reset creates the adapter with this page;
     * later calls pass the page to updateItems on the existing adapter.
     */
    public final void renderItems(final List<Program> items) {
        loadingLayout.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new MovieListAdapter(getActivity(), items, category);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            adapter.updateItems(items);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setCategory(VodTab category) {
        this.category = category;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_fragment, container, false);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        retryButton = rootView.findViewById(R.id.retry);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The vod_rows resource sets the grid's span count.
        int rows = getActivity().getResources().getInteger(R.integer.vod_rows);
        layoutManager = new GridLayoutManager(getActivity(), rows);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(true);
        recyclerView.addOnScrollListener(new PagingScrollListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));
        // When the view is rebuilt with items already cached, no fetch starts; onResume renders
        // the cache instead.
        if (items == null) loadPage(category, page);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a category nothing was loaded, so there is nothing to render.
        if (category == null) return;
        List<Program> items = this.items;
        if (items != null) {
            renderItems(items);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }


    public Map<String, String> filters = new HashMap<>();

    /**
     * Filters accumulate in the map, and setting a key again replaces its value. Applying a filter
     * drops any search, so the reload uses the category route from page 1 with all filters.
     */
    public void applyFilter(String filter, String value) {
        filters.put(filter, value);
        query = null;
        page = 1;
        items = null;
        loadPage(category, 1);
    }

    /**
     * Each call starts a new thread, so callers rely on the loading flag to avoid duplicate
     * requests. After a search the pages are those of the search.
     */
    public void loadPage(final VodTab category, final int page) {
        loading = true;
        if (query != null) startSearchLoad(category, page, query);
        else new Thread(new RouteLoadRunnable(this, category, page)).start();
    }

    /** The search shown, or null for the category list. */
    public String query;

    /**
     * Unlike applyFilter, this clears the adapter itself, so the search results build a new
     * adapter. Filters stay in the map but are not sent with the search.
     */
    public void reload(String query) {
        this.query = query;
        adapter = null;
        items = null;
        page = 1;
        startSearchLoad(category, 1, query);
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            // Resets the stored scroll value to 0, while the scrollCount field keeps its count.
            TabActivity.scrollArgs.putInt("scroll", 0);
            recyclerView.smoothScrollToPosition(0);
        }

    }

    public VodTab getCategory() {
        return category;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public View getRootView() {
        return rootView;
    }

}
