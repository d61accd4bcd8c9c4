package app.vod.adapter;

import android.graphics.Color;
import android.view.View;

/**
 * Swaps title colors and scales the card on focus changes, then restores the normal look when
 * focus leaves.
 */
public class ItemFocusListener implements View.OnFocusChangeListener {
    public final VodCardAdapter adapter;
    public final VodCardAdapter.VodCardViewHolder holder;

    public ItemFocusListener(VodCardAdapter adapter, VodCardAdapter.VodCardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Called when the focus state of a view has changed.
     *
     * @param v        The view whose state has changed.
     * @param hasFocus The new focus state of v.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        holder.titleView.setBackgroundColor(hasFocus ? VodCardAdapter.getHoverColor(adapter) : VodCardAdapter.getPrimaryColor(adapter));
        holder.titleView.setTextColor(hasFocus ? Color.BLACK : Color.WHITE);


        // Both axes use the same factor, so a focused card grows evenly, 1.1 times.
        holder.itemView.animate()
                .scaleY(hasFocus ? VodCardAdapter.getFocusScale(adapter) : VodCardAdapter.getNormalScale(adapter))
                .scaleX(hasFocus ? VodCardAdapter.getFocusScale(adapter) : VodCardAdapter.getNormalScale(adapter))
                .start();


    }
}
