/*
 * Handles a tap on a ChannelListAdapter row, where position is the channel's index in allChannels.
 * It compares the Node's parent group with the group LiveTvActivity reports for it. An enabled
 * Node whose two groups differ is played through switchToGroupItem with its playback URL. Any
 * other Node is selected and played by index.
 */
package app.channels.ui;

import android.view.View;

import app.model.api.Group;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;

public class ChannelItemClickListener implements View.OnClickListener {
    public final ChannelListAdapter owner;
    public final int position;

    public ChannelItemClickListener(ChannelListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
       // Reads allChannels directly: the adapter gives the shown channel's place in that list.
       Group parent=  ChannelListAdapter.getItems(owner).get(position).getParent();
       // The comparison below uses != on references, so two separate Group objects count as
       // different even when their contents match.
       Group currentGroup=((LiveTvActivity) ChannelListAdapter.getContext(owner))
               .getItemGroup(ChannelListAdapter.getItems(owner).get(position));

        if (ChannelListAdapter.getContext(owner) instanceof LiveTvActivity) {

            // Example: an enabled Node whose parent is group A, while the activity reports group
            // B, goes to switchToGroupItem; a disabled Node, or one whose groups match, takes the
            // index path.
            if(ChannelListAdapter.getItems(owner).get(position).isEnabled()&& parent!=currentGroup){

                ((LiveTvActivity) ChannelListAdapter.getContext(owner)).switchToGroupItem(ChannelListAdapter.getItems(owner).get(position), position,ChannelListAdapter.getItems(owner).get(position).getPlaybackUrl());

            }else{
                ((LiveTvActivity) ChannelListAdapter.getContext(owner)).selectChannelIndex(position);
                ((LiveTvActivity) ChannelListAdapter.getContext(owner)).playChannelAt(position);

            }

        }
    }
}
