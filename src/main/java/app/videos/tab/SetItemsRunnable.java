/*
 * Hands a page of programs to TabFragment.renderItems. showItems posts it to the UI thread because
 * rendering touches views.
 */
package app.videos.tab;

import app.model.data.Program;

import java.util.List;

public class SetItemsRunnable implements Runnable {
    public final List<Program> items;
    public final TabFragment tab;

    public SetItemsRunnable(TabFragment tab, List<Program> items) {
        this.tab = tab;
        this.items = items;
    }

    @Override
    public void run() {
        tab.renderItems(items);
    }
}
