package g.c.a.b;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. PlaybackParameters. */
public class y0 {
}
