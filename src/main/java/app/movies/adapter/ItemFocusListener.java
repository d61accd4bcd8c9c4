/*
 * Highlights the focused cell of a ContentAdapter. On focus, the title gets the adapter's focused
 * background and black text, and the cell scales to focusScale (1.05 by default). On losing focus
 * it returns to the unfocused color, white text and normalScale.
 */
package app.movies.adapter;

import android.graphics.Color;
import android.view.View;

public class ItemFocusListener implements View.OnFocusChangeListener {
    private final ContentAdapter adapter;
    private final ContentAdapter.ContentViewHolder holder;

    public ItemFocusListener(final ContentAdapter adapter, final ContentAdapter.ContentViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        holder.title.setBackgroundColor(hasFocus ? adapter.focusedColor : adapter.unfocusedColor);
        holder.title.setTextColor(hasFocus ? Color.BLACK : Color.WHITE);
        holder.itemView.animate()
                .scaleY(hasFocus ? adapter.focusScale : adapter.normalScale)
                .scaleX(hasFocus ? adapter.focusScale : adapter.normalScale)
                .start();
    }
}
