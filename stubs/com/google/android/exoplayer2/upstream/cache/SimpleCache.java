package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. SimpleCache: the folder that keeps the media read through a cache data source (the stand-in player keeps none there). */
public class SimpleCache {
    public SimpleCache(File directory) {
        directory.mkdirs();
    }
}
