package g.c.a.b;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. ExoPlayerFactory. */
public final class h0 {
    private h0() {
    }

    /** newSimpleInstance(context, trackSelector). */
    public static n1 f(Context context, DefaultTrackSelector trackSelector) {
        return new n1(context);
    }
}
