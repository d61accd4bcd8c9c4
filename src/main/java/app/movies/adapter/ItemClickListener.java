/*
 * Routes a click on an adapter cell to a screen of the activity the adapter was created with. In
 * MoviesActivity the item's level selects movie details, a group or a section, and ALL does
 * nothing. In VodLevelThreeActivity every click opens the item by id, and any other context
 * ignores the click.
 */
package app.movies.adapter;

import android.view.View;

import com.valvafen.orcatv.presentation.movies.MoviesActivity;
import com.valvafen.orcatv.presentation.movies.VodLevelThreeActivity;

public class ItemClickListener implements View.OnClickListener{
    private final ContentAdapter adapter;
    private final ContentItem item;
    public ItemClickListener(final ContentAdapter adapter, final ContentItem item){
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        if(adapter.context instanceof MoviesActivity){
            // Switching on a null enum throws, so items used here must have been built with
            // setLevel.
            switch(item.getLevel()){
                case ITEM:
                    ((MoviesActivity) adapter.context).openMovieDetails(item.getItemId());
                    break;
                case GROUP:
                    ((MoviesActivity) adapter.context).openGroup(item.getItemId());
                    break;
                case SECTION:
                    ((MoviesActivity) adapter.context).openSection(item.getItemId());
                    break;
                case ALL:
                    break;
            }
        }

        if(adapter.context instanceof VodLevelThreeActivity){
            ((VodLevelThreeActivity) adapter.context).openItem(item.getItemId());
        }
    }
}
