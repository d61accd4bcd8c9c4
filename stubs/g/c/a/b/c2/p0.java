package g.c.a.b.c2;

import android.net.Uri;

import g.c.a.b.g2.m_2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. ProgressiveMediaSource, with its Factory (a): a stream read as it comes (ts, mp4). */
public class p0 implements c0 {
    private final Uri uri;

    p0(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static final class a {
        public a(m_2.a dataSourceFactory) {
        }

        /** createMediaSource. */
        public p0 a(Uri uri) {
            return new p0(uri);
        }
    }
}
