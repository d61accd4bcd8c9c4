package g.c.a.b.e2;

import g.c.a.b.g2.g_2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. AdaptiveTrackSelection, with its Factory (a). */
public class d {
    public static class a {
        public a(g_2 bandwidthMeter) {
        }
    }
}
