package app.livetv.callbacks;

import android.view.View;

import app.channels.ui.ChannelAdapter;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity.ListSetupHost;

/**
 * Hides the left menu, shows the history panel and binds a fresh adapter over the current channel
 * list.
 */
public class ListSetupTask implements Runnable {
    public final ListSetupHost owner;

    public ListSetupTask(ListSetupHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.postHideLeftMenu();
        LiveTvActivity.getHistoryLayout(owner.activity).setVisibility(View.VISIBLE);

        // A new adapter is made each time, so the list reflects the channel list at this moment.
        LiveTvActivity.setHistoryAdapter(owner.activity, new ChannelAdapter(owner.activity, LiveTvActivity.getChannelList(owner.activity)));
        LiveTvActivity.getHistoryRecyclerView(owner.activity).setAdapter(LiveTvActivity.getHistoryAdapter(owner.activity));
    }
}
