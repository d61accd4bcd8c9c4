package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. Util. */
public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        // Leaves out the app's version, which ExoPlayer's getUserAgent puts after the name with a
        // slash.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11";
    }
}
