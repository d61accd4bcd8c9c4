package com.google.android.exoplayer2.upstream;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. BandwidthMeter. */
public interface BandwidthMeter {
}
