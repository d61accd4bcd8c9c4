package g.c.a.b.g2.p0;

import g.c.a.b.g2.m_2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. CacheDataSourceFactory: reads through a cache from an upstream data source factory (flags 2: FLAG_IGNORE_CACHE_ON_ERROR). */
public class g_2 implements m_2.a {
    public g_2(SimpleCache cache, m_2.a upstreamFactory, int flags) {
    }
}
