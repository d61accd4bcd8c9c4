package com.google.android.exoplayer2;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. An error that stops playback: the media could not be opened or read. */
public class ExoPlaybackException extends Exception {
    /**
     * Public here and with no error type, where ExoPlayer's exception is made by factory methods
     * and carries a type.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
