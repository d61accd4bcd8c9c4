/*
 * Restyles a history row whenever its focus changes. A focused row gets the adapter's focused
 * background, black text, selected state and an animation to the focused scale. An unfocused row
 * gets the other background, white text, no selection and an animation back to the unfocused
 * scale. Colors and scales are read from the adapter at each change.
 */
package app.channels.ui;

import android.graphics.Color;
import android.view.View;

public class ChannelFocusListener implements View.OnFocusChangeListener {
    public final ChannelAdapter owner;
    public final ChannelAdapter.ChannelViewHolder holder;

    public ChannelFocusListener(ChannelAdapter owner, ChannelAdapter.ChannelViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            holder.nameView.setBackgroundColor(ChannelAdapter.getFocusedBackground(owner));
            holder.nameView.setTextColor(Color.BLACK);
        } else {
            holder.nameView.setBackgroundColor(ChannelAdapter.getUnfocusedBackground(owner));
            holder.nameView.setTextColor(Color.WHITE);

        }

        if (hasFocus){
            // Selected state follows focus, so any selected styling of the name view shows only
            // while the row has focus.
            holder.nameView.setSelected(true);
        }else {
            holder.nameView.setSelected(false);
        }

        // Both axes animate to the same factor: with the defaults, 1.05 when focused and 1.0
        // otherwise.
        holder.itemView.animate()
                .scaleY(hasFocus ? ChannelAdapter.getFocusedScale(owner) : ChannelAdapter.getUnfocusedScale(owner))
                .scaleX(hasFocus ? ChannelAdapter.getFocusedScale(owner) : ChannelAdapter.getUnfocusedScale(owner))
                .start();

    }
}
