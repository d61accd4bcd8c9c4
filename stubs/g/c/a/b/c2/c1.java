package g.c.a.b.c2;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

import g.c.a.b.g2.m_2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. SingleSampleMediaSource: one sample, such as a subtitle file. */
public class c1 implements c0 {
    private final Uri uri;

    public c1(Uri uri, m_2.a dataSourceFactory, Format format, long durationUs) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
