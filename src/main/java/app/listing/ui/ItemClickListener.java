/*
 * Click handler bound to one list card: on click it opens LoadingActivity with the card's Program,
 * a loading code and the route of the adapter's VodTab.
 */
package app.listing.ui;

import android.content.Intent;
import android.view.View;

import app.model.data.Program;

import com.valvafen.orcatv.presentation.videos.activity.LoadingActivity;

public class ItemClickListener implements View.OnClickListener {
    public final MovieListAdapter parent;
    public final Program item;

    public ItemClickListener(MovieListAdapter parent, Program item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent details = new Intent(MovieListAdapter.getContext(parent), LoadingActivity.class);
        details.putExtra("LOADING_CODE", 1);
        details.putExtra("item", item);
        // The route is read from the adapter's tab at click time, not when the listener was
        // created.
        details.putExtra("route", MovieListAdapter.getListener(parent).getRoute());
        MovieListAdapter.getContext(parent).startActivity(details);
    }
}
