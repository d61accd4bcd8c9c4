package com.google.android.exoplayer2.trackselection;

import g.c.a.b.e2.d;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. Track selection: the stand-in has one track, so there is nothing to choose. */
public class DefaultTrackSelector {
    public DefaultTrackSelector(d.a trackSelectionFactory) {
    }
}
