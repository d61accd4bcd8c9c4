package com.google.android.exoplayer2.source;

import android.net.Uri;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. MediaSource: where the player reads the media from. */
public interface MediaSource {
    Uri getUri();
}
