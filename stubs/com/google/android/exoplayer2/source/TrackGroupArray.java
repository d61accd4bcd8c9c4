package com.google.android.exoplayer2.source;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. The tracks of a media; the stand-in reports none. */
public class TrackGroupArray {
}
