package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.exoplayer2.text.CaptionStyleCompat;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. The view that shows subtitle text, styled by a caption style. */
public class SubtitleView extends TextView {
    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The style colours the view's own text, where ExoPlayer's SubtitleView keeps it for the cues
     * it draws.
     */
    public void setStyle(CaptionStyleCompat style) {
        setTextColor(style.foregroundColor);
        setBackgroundColor(style.backgroundColor);
        if (style.typeface != null) {
            setTypeface(style.typeface);
        }
    }
}
