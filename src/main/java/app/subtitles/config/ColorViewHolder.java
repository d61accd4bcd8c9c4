/*
 * Caches a colour row's name label and swatch view so rows can be reused without repeated lookups.
 */
package app.subtitles.config;

import android.view.View;
import android.widget.TextView;

public class ColorViewHolder {
    public TextView colorText;
    public View colorShape;
}
