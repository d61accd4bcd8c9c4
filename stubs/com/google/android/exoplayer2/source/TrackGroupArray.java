package com.google.android.exoplayer2.source;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. The tracks of a media; the stand-in reports none. */
public class TrackGroupArray {
}
