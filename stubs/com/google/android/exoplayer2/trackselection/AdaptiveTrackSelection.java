package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. AdaptiveTrackSelection, with its Factory. */
public class AdaptiveTrackSelection {
    public static class Factory {
        /**
         * The bandwidth meter is ignored here.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
