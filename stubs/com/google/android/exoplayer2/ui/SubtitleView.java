package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import g.c.a.b.d2.a;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. The view that shows subtitle text, styled by a caption style. */
public class SubtitleView extends TextView {
    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(a style) {
        setTextColor(style.foregroundColor);
        setBackgroundColor(style.backgroundColor);
        if (style.typeface != null) {
            setTypeface(style.typeface);
        }
    }
}
