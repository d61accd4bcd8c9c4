/*
 * Caches a season row's title text and eye icon views.
 */
package app.listing.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class SeasonViewHolder {

    public TextView title;
    public ImageView poster;

}
