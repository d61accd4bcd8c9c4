/*
 * Posted to a filter view by TabFragment.setFilterView. When it runs, it routes that view's filter
 * changes to the tab through a FilterChangeListener.
 */
package app.videos.tab;

import com.valvafen.orcatv.presentation.videos.views.FilterView;

public class FilterAttachRunnable implements Runnable {
    public final TabFragment tab;
    public final FilterView view;

    public FilterAttachRunnable(TabFragment tab, FilterView view) {
        this.tab = tab;
        this.view = view;
    }

    @Override
    public void run() {
        view.setListener(new FilterChangeListener(this));
    }

}
