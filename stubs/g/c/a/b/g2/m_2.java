package g.c.a.b.g2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. DataSource, with its Factory (a). */
public interface m_2 {
    interface a {
    }
}
