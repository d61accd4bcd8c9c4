package g.c.a.b.g2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. DefaultBandwidthMeter. */
public class t implements g_2, o0 {
}
