/*
 * Focus handler for one movie card that recolours and rescales it as focus comes and goes, with
 * all colours and scales read from the owning adapter.
 */
package app.listing.ui;

import android.view.View;

public class ItemFocusListener implements View.OnFocusChangeListener {
    public final MovieListAdapter parent;
    public final MovieListAdapter.MovieViewHolder holder;

    public ItemFocusListener(MovieListAdapter parent, MovieListAdapter.MovieViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus the container takes the selected colour and both texts take the normal one;
        // losing focus swaps them back.
        MovieListAdapter.MovieViewHolder.getContainer(holder).setBackgroundColor(hasFocus ? MovieListAdapter.getSelectedColor(parent) : MovieListAdapter.getNormalColor(parent));
        holder.title.setTextColor(hasFocus ? MovieListAdapter.getNormalColor(parent) : MovieListAdapter.getSelectedColor(parent));
        holder.year.setTextColor(hasFocus ? MovieListAdapter.getNormalColor(parent) : MovieListAdapter.getSelectedColor(parent));
        // Both axes animate to one factor, 1.05 on focus and 1.0 after, by default.
        holder.itemView.animate().scaleY(hasFocus ? MovieListAdapter.getSelectedScale(parent) : MovieListAdapter.getNormalScale(parent)).scaleX(hasFocus ? MovieListAdapter.getSelectedScale(parent) : MovieListAdapter.getNormalScale(parent)).start();
    }
}
