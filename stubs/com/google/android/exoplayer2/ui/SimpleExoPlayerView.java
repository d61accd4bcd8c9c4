package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. The older name of PlayerView, with its playback controls. */
public class SimpleExoPlayerView extends PlayerView {
    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in has no controls to show. */
    public void showController() {
    }
}
