package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. Player, with its EventListener; states: 1 idle, 2 buffering, 3 ready, 4 ended. */
public interface Player {

    interface EventListener {
        /** onPlayerStateChanged. */
        default void f(boolean playWhenReady, int playbackState) {
        }

        /** onTracksChanged. */
        default void D(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        /** onPlayerError. */
        default void o(ExoPlaybackException error) {
        }

        /** onTimelineChanged (deprecated form). */
        default void n(Timeline timeline, Object manifest, int reason) {
        }

        /** onTimelineChanged. */
        default void u(Timeline timeline, int reason) {
        }

        /** onIsPlayingChanged. */
        default void L(boolean isPlaying) {
        }

        /** onRepeatModeChanged. */
        default void c(int repeatMode) {
        }

        /** onShuffleModeEnabledChanged. */
        default void G(boolean shuffleModeEnabled) {
        }

        /** onPositionDiscontinuity. */
        default void h(int reason) {
        }

        /** onPlaybackParametersChanged. */
        default void d(PlaybackParameters parameters) {
        }

        /** onPlaybackSuppressionReasonChanged. */
        default void e(int reason) {
        }

        /** onLoadingChanged. */
        default void g(boolean isLoading) {
        }

        /** onSeekProcessed. */
        default void r() {
        }
    }
}
