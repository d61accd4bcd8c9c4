/*
 * Loads the next page when a downward scroll reaches the end of the tab's grid. It counts such
 * loads in TabActivity.scrollArgs.
 */
package app.videos.tab;

import androidx.recyclerview.widget.RecyclerView;

import com.valvafen.orcatv.presentation.videos.activity.TabActivity;

public class PagingScrollListener extends RecyclerView.OnScrollListener {

    public final TabFragment tab;

    public PagingScrollListener(TabFragment tab) {
        this.tab = tab;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and scrolls during a load are ignored, so a page already in flight is not
        // requested twice.
        if (tab.isLoading() || dy < 0) return;

        int visible = tab.getLayoutManager().getChildCount();
        int total = tab.getLayoutManager().getItemCount();
        int first = tab.getLayoutManager().findFirstVisibleItemPosition();

        // Example: 6 child views starting at position 18 of 24 items gives 24 >= 24, so the next
        // page is requested.
        if (visible + first >= total) {
            tab.loadPage(tab.getCategory(), tab.getPage() + 1);

            /**
             * Save current position scrolled
             */
            tab.scrollCount++;
            TabActivity.scrollArgs.putInt("scroll", tab.scrollCount);
        }
    }

}
