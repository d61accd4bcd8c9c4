package com.google.android.exoplayer2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. A track's format: only its mime type and language are kept. */
public class Format {
    public final String sampleMimeType;
    public final String language;

    private Format(String sampleMimeType, String language) {
        this.sampleMimeType = sampleMimeType;
        this.language = language;
    }

    /** createTextSampleFormat(id, mimeType, selectionFlags, language). */
    public static Format x(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format(sampleMimeType, language);
    }
}
