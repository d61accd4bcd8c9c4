package com.google.android.exoplayer2.source;

import android.net.Uri;


/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. Several sources played together; the first one is the picture the player opens. */
public class MergingMediaSource implements MediaSource {
    private final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }

    @Override
    public Uri getUri() {
        // Only the first source is opened, unlike ExoPlayer, which plays all of them together; an
        // empty array fails here with an index error.
        return sources[0].getUri();
    }
}
