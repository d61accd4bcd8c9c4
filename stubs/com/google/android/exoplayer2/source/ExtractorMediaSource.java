package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. ExtractorMediaSource: a file read whole (mp4 and the like). */
public class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    /**
     * Only the uri is kept; ExoPlayer reads through the data source and extractors, which are
     * ignored here.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
