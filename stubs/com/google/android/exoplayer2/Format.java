package com.google.android.exoplayer2;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. A track's format; the stand-in plays no text track, so it keeps nothing. */
public class Format {

    /**
     * Every argument is dropped, unlike ExoPlayer, whose Format keeps the id, mime type, flags and
     * language.
     */
    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format();
    }
}
