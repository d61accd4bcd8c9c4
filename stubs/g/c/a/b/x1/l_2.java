package g.c.a.b.x1;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. DefaultExtractorsFactory. */
public class l_2 {
}
