package g.c.a.b.e2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. TrackSelectionArray. */
public class p {
}
