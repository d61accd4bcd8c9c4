package app.videos.tab;

import android.view.View;

import com.esp.technology.orca.vpn.R;

/**
 * Shows the progress spinner again and retries the page that failed, not the next one.
 */
public class RetryClickListener implements View.OnClickListener {

    public final TabFragment tab;

    public RetryClickListener(TabFragment tab) {
        this.tab = tab;
    }


    @Override
    public void onClick(View v) {
        tab.getRootView().findViewById(R.id.progress).setVisibility(View.VISIBLE);
        tab.getRootView().findViewById(R.id.retry).setVisibility(View.GONE);
        tab.getRootView().findViewById(R.id.error_message).setVisibility(View.GONE);

        // Before any page is shown the first one failed; after that, the one past the last shown.
        tab.loadPage(tab.getCategory(), tab.items == null ? tab.getPage() : tab.getPage() + 1);
    }

}
