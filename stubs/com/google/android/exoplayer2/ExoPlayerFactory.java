package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. ExoPlayerFactory. */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /**
     * The track selector is ignored here, unlike ExoPlayer, which hands it to the player.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(context);
    }
}
