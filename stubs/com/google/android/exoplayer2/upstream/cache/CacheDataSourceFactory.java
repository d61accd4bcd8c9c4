package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. CacheDataSourceFactory: reads through a cache from an upstream data source factory. */
public class CacheDataSourceFactory implements DataSource.Factory {
    /**
     * Cache, upstream factory and flags are ignored, so nothing is ever read through a cache.
     */
    public CacheDataSourceFactory(SimpleCache cache, DataSource.Factory upstreamFactory, int flags) {
    }
}
