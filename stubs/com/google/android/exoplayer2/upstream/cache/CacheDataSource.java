package com.google.android.exoplayer2.upstream.cache;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. CacheDataSource, for the flag CacheDataSourceFactory takes. */
public final class CacheDataSource {
    private CacheDataSource() {
    }

    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;
}
