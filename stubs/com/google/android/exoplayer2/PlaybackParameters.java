package com.google.android.exoplayer2;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. PlaybackParameters. */
public class PlaybackParameters {
}
