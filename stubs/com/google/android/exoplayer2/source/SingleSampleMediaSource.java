package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.upstream.DataSource;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. SingleSampleMediaSource: one sample, such as a subtitle file. */
public class SingleSampleMediaSource implements MediaSource {
    private final Uri uri;

    /**
     * Format and duration are dropped, though ExoPlayer uses them to expose the sample as a track.
     */
    public SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format, long durationUs) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
