/*
 * Shows an error text on the tab's root view and swaps the progress indicator for the retry
 * button. It touches views, so TabFragment.showError posts it to the UI thread.
 */
package app.videos.tab;

import android.view.View;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;

public class ErrorMessageRunnable implements Runnable {
    public final TabFragment tab;
    public final String message;

    public ErrorMessageRunnable(TabFragment tab, String message) {
        this.tab = tab;
        this.message = message;
    }

    @Override
    public void run() {
        ((TextView) tab.getRootView().findViewById(R.id.error_message)).setText(message);
        tab.getRootView().findViewById(R.id.error_message).setVisibility(View.VISIBLE);
        tab.getRootView().findViewById(R.id.progress).setVisibility(View.GONE);
        tab.getRootView().findViewById(R.id.retry).setVisibility(View.VISIBLE);
    }

}
