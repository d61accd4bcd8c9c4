package g.c.a.b.g2;

import android.content.Context;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. DefaultDataSourceFactory: reads assets, files and http links (the player opens them). */
public class v implements m_2.a {
    public v(Context context, String userAgent, o0 listener) {
    }

    public v(Context context, String userAgent) {
    }
}
