package com.google.android.exoplayer2.text;

import android.graphics.Typeface;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. CaptionStyleCompat: colours and typeface of subtitles. */
public class CaptionStyleCompat {
    public static final int EDGE_TYPE_NONE = 0;

    public final int foregroundColor;
    public final int backgroundColor;
    public final Typeface typeface;

    /**
     * Window colour, edge type and edge colour are dropped, unlike ExoPlayer, which keeps them as
     * fields for drawing.
     */
    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.typeface = typeface;
    }
}
