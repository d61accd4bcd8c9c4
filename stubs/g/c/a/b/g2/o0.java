package g.c.a.b.g2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. TransferListener. */
public interface o0 {
}
