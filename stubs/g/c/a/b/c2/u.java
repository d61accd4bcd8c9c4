package g.c.a.b.c2;

import android.net.Uri;
import android.os.Handler;

import g.c.a.b.g2.m_2;
import g.c.a.b.x1.l_2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. ExtractorMediaSource: a file read whole (mp4 and the like). */
public class u implements c0 {
    private final Uri uri;

    public u(Uri uri, m_2.a dataSourceFactory, l_2 extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
