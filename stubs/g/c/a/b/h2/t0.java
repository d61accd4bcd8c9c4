package g.c.a.b.h2;

import android.content.Context;
import android.os.Build;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. Util. */
public final class t0 {
    private t0() {
    }

    /** getUserAgent(context, applicationName). */
    public static String W(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11";
    }
}
