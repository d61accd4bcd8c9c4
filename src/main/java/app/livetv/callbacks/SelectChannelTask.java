/*
 * Refreshes the info panel for the left menu's selected Node, and does nothing when none is
 * selected. It blanks the program labels, hides the progress bar and shows channel info with the
 * Node's index in the current group. For a Stream whose isHidden is true, it first cancels any
 * pending program-details fetch, then posts a new EpgFetcher 500 ms later. That fetcher's
 * PlayerCallback later fills in or clears the labels.
 */
package app.livetv.callbacks;

import android.view.View;

import app.epg.fetch.EpgFetcher;
import app.model.api.Node;
import app.model.stream.Stream;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity.SelectChannelHost;

public class SelectChannelTask implements Runnable {
    public final SelectChannelHost owner;

    public SelectChannelTask(SelectChannelHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final Node selectedChannel = LiveTvActivity.getLeftMenuManager(owner.activity).getSelectedItem();
        if (selectedChannel != null) {
            int channelNumber = LiveTvActivity.getLeftMenuManager(owner.activity)
                    .getCurrentGroup().getItems().indexOf(selectedChannel);
            LiveTvActivity.getProgramNameView(owner.activity).setText("");
            LiveTvActivity.getProgramStartTimeView(owner.activity).setText("");
            LiveTvActivity.getProgramStopTimeView(owner.activity).setText("");
            LiveTvActivity.getProgramNameView(owner.activity).setText("");
            LiveTvActivity.getCurrentDescriptionView(owner.activity).setText("");
            LiveTvActivity.getNextDescriptionView(owner.activity).setText("");
            LiveTvActivity.getProgressBar(owner.activity).setVisibility(View.INVISIBLE);

            // The cast requires every selected Node to be a Stream.
            if (((Stream) selectedChannel).isHidden()) {
                if (LiveTvActivity.getProgramDetails(owner.activity) != null) {
                    // Removing the old fetcher first means quick successive selections leave only
                    // the newest fetch pending.
                    LiveTvActivity.getActionHandler(owner.activity).removeCallbacks(LiveTvActivity.getProgramDetails(owner.activity));
                    LiveTvActivity.setProgramDetails(owner.activity, null);
                }
                LiveTvActivity.setProgramDetails(owner.activity, new EpgFetcher(new PlayerCallback(this), "" + selectedChannel.getId(), selectedChannel.getName()));
                // Posted on the activity's action handler, the fetch starts 500 ms after this
                // selection.
                LiveTvActivity.getActionHandler(owner.activity).postDelayed(LiveTvActivity.getProgramDetails(owner.activity), 500);
            }
            LiveTvActivity.showChannelInfo(owner.activity, channelNumber, selectedChannel);
        }
    }
}
