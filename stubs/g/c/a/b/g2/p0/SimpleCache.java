package g.c.a.b.g2.p0;

import java.io.File;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. SimpleCache: the folder that keeps the media read through a cache data source (the stand-in player keeps none there). */
public class SimpleCache {
    public SimpleCache(File directory) {
        directory.mkdirs();
    }
}
