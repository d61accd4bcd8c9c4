package com.google.android.exoplayer2.trackselection;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. Track selection: the stand-in has one track, so there is nothing to choose. */
public class DefaultTrackSelector {
    /**
     * The factory is ignored here, where ExoPlayer's selector uses it.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
