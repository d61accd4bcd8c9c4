package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. DefaultDataSourceFactory: reads assets, files and http links (the player opens them). */
public class DefaultDataSourceFactory implements DataSource.Factory {
    /**
     * Context, user agent and listener are all ignored here.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
