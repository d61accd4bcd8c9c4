package g.c.a.b;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;

import g.c.a.b.e2.p;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. Player, with its EventListener (a); states: 1 idle, 2 buffering, 3 ready, 4 ended. */
public interface b1 {

    interface a {
        /** onPlayerStateChanged. */
        default void f(boolean playWhenReady, int playbackState) {
        }

        /** onTracksChanged. */
        default void D(TrackGroupArray trackGroups, p trackSelections) {
        }

        /** onPlayerError. */
        default void o(ExoPlaybackException error) {
        }

        /** onTimelineChanged (deprecated form). */
        default void n(q1 timeline, Object manifest, int reason) {
        }

        /** onTimelineChanged. */
        default void u(q1 timeline, int reason) {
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
        default void d(y0 parameters) {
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
