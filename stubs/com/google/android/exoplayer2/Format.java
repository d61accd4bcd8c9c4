package com.google.android.exoplayer2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. A track's format; the stand-in plays no text track, so it keeps nothing. */
public class Format {

    /** createTextSampleFormat(id, mimeType, selectionFlags, language). */
    public static Format x(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format();
    }
}
