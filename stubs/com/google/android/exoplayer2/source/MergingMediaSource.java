package com.google.android.exoplayer2.source;

import android.net.Uri;

import g.c.a.b.c2.c0;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. Several sources played together; the first one is the picture the player opens. */
public class MergingMediaSource implements c0 {
    private final c0[] sources;

    public MergingMediaSource(c0... sources) {
        this.sources = sources;
    }

    @Override
    public Uri getUri() {
        return sources[0].getUri();
    }
}
