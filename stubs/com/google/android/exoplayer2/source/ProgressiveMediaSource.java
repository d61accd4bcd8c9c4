package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. ProgressiveMediaSource, with its Factory: a stream read as it comes (ts, mp4). */
public class ProgressiveMediaSource implements MediaSource {
    private final Uri uri;

    ProgressiveMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
