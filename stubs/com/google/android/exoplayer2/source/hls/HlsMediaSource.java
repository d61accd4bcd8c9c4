package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import g.c.a.b.c2.c0;
import g.c.a.b.g2.m_2;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. HlsMediaSource, with its Factory: an HLS playlist. */
public class HlsMediaSource implements c0 {
    private final Uri uri;

    HlsMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static final class Factory {
        public Factory(m_2.a dataSourceFactory) {
        }

        /** createMediaSource. */
        public HlsMediaSource a(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
