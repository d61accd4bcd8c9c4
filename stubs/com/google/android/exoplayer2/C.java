package com.google.android.exoplayer2;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. C: the library's constants the code uses. */
public final class C {
    private C() {
    }

    /** A time or length that is not known, such as the length of a live stream. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int SELECTION_FLAG_DEFAULT = 1;
}
