/*
 * Forwards a tap on a group name row to LiveTvActivity.selectGroup with the row's bound position.
 * The adapter's context must be a LiveTvActivity for the cast to succeed.
 */
package app.channels.ui;

import android.view.View;

import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

public class GroupItemClickListener implements View.OnClickListener {
    public final GroupNameAdapter adapter;
    public final int position;

    public GroupItemClickListener(GroupNameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((LiveTvActivity) GroupNameAdapter.getContext(adapter)).selectGroup(position);
    }
}
