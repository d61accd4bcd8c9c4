package g.c.a.b.d2;

import android.graphics.Typeface;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. CaptionStyleCompat: colours and typeface of subtitles. */
public class a {
    public final int foregroundColor;
    public final int backgroundColor;
    public final Typeface typeface;

    public a(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.typeface = typeface;
    }
}
