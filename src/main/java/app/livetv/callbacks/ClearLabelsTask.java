/*
 * Blanks the program name, start and stop times, and both descriptions on the Live TV screen.
 * PlayerCallback runs it on the UI thread after an EPG error, and it reaches the activity through
 * the callback, its SelectChannelTask and that task's host.
 */
package app.livetv.callbacks;

import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

public class ClearLabelsTask implements Runnable {
    public final PlayerCallback owner;

    public ClearLabelsTask(PlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LiveTvActivity.getProgramNameView(owner.owner.owner.activity).setText("");
        LiveTvActivity.getProgramStartTimeView(owner.owner.owner.activity).setText("");
        LiveTvActivity.getProgramStopTimeView(owner.owner.owner.activity).setText("");
        LiveTvActivity.getProgramNameView(owner.owner.owner.activity).setText("");
        LiveTvActivity.getCurrentDescriptionView(owner.owner.owner.activity).setText("");
        LiveTvActivity.getNextDescriptionView(owner.owner.owner.activity).setText("");
    }
}
