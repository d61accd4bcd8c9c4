package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build.
 * SimpleExoPlayer: opens the media it is given (asset, file or http) on a worker thread,
 * reads an mp4's length from its header, and plays on a clock of the main looper: buffering, ready,
 * ended at the media's end, or an ExoPlaybackException when the media can't be read. No decoding.
 */
public class SimpleExoPlayer implements Player {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long durationMs = C.TIME_UNSET;
    private long positionMs;
    private long clockMs;
    private int generation;

    private final Runnable ended = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            setState(STATE_ENDED);
        }
    };

    public SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        clockMs = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
        if (state == STATE_READY) {
            for (EventListener listener : listeners) {
                listener.onIsPlayingChanged(playWhenReady);
            }
        }
        scheduleEnd();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            long position = positionMs + SystemClock.uptimeMillis() - clockMs;
            return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
        }
        return positionMs;
    }

    public long getDuration() {
        return durationMs;
    }

    public void seekTo(long position) {
        position = Math.max(0, position);
        if (durationMs != C.TIME_UNSET) {
            position = Math.min(position, durationMs);
        }
        positionMs = position;
        clockMs = SystemClock.uptimeMillis();
        if (state == STATE_READY || state == STATE_ENDED) {
            // A seek buffers from the new position, then plays on.
            setState(STATE_BUFFERING);
            final int load = generation;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (load == generation && state == STATE_BUFFERING) {
                        clockMs = SystemClock.uptimeMillis();
                        setState(STATE_READY);
                        scheduleEnd();
                    }
                }
            });
        }
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
        scheduleEnd();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Opens the media on a worker thread; the result comes back on the main looper. */
    public void prepare(MediaSource source) {
        // Only the source's uri is used and only its head is read; tracks and timeline are never
        // reported, so onTracksChanged and onTimelineChanged are never called, unlike ExoPlayer.
        final int load = ++generation;
        final Uri uri = source.getUri();
        handler.removeCallbacks(ended);
        positionMs = 0;
        setState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long duration;
                try {
                    duration = probe(uri);
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (load == generation) {
                                setState(STATE_IDLE);
                                for (EventListener listener : listeners) {
                                    listener.onPlayerError(new ExoPlaybackException(e));
                                }
                            }
                        }
                    });
                    return;
                }
                final long length = duration;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (load == generation) {
                            durationMs = length;
                            clockMs = SystemClock.uptimeMillis();
                            setState(STATE_READY);
                            if (playWhenReady) {
                                for (EventListener listener : listeners) {
                                    listener.onIsPlayingChanged(true);
                                }
                            }
                            scheduleEnd();
                        }
                    }
                });
            }
        }).start();
    }

    public void stop() {
        generation++;
        positionMs = getCurrentPosition();
        handler.removeCallbacks(ended);
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(ended);
        if (state == STATE_READY && playWhenReady && durationMs != C.TIME_UNSET) {
            // Ending is a timer on the main looper for the time left, not the end of decoded
            // media, so media of unknown length never reaches STATE_ENDED here.
            handler.postDelayed(ended, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    /** Reads the head of the media: its length in ms from an mp4 header, C.TIME_UNSET for a stream. */
    private long probe(Uri uri) throws IOException {
        // Unlike ExoPlayer, which gets a length from any container or from an HLS playlist, only
        // an mp4 mvhd box in the first 64 KiB gives one here; anything else stays C.TIME_UNSET.
        // Example: a timescale of 90000 and a duration of 450000 give 450000 * 1000 / 90000 = 5000
        // ms.
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        InputStream in;
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (scheme.equals("file") && path.startsWith("/android_asset/")) {
            in = context.getAssets().open(path.substring("/android_asset/".length()));
        } else if (scheme.equals("file")) {
            in = new FileInputStream(path);
        } else if (scheme.equals("http") || scheme.equals("https")) {
            URLConnection connection = new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() >= 400) {
                throw new IOException("Response code: " + ((HttpURLConnection) connection).getResponseCode());
            }
            in = connection.getInputStream();
        } else {
            throw new IOException("Unsupported scheme: " + scheme);
        }
        byte[] head = new byte[65536];
        int size = 0;
        try {
            int read;
            while (size < head.length && (read = in.read(head, size, head.length - size)) > 0) {
                size += read;
            }
        } finally {
            in.close();
        }
        if (size == 0) {
            throw new IOException("Empty media: " + uri);
        }
        for (int i = 0; i + 36 <= size; i++) {
            if (head[i] == 'm' && head[i + 1] == 'v' && head[i + 2] == 'h' && head[i + 3] == 'd') {
                boolean wide = head[i + 4] == 1;
                long timescale = number(head, i + (wide ? 24 : 16), 4);
                long duration = number(head, i + (wide ? 28 : 20), wide ? 8 : 4);
                return timescale == 0 ? C.TIME_UNSET : duration * 1000 / timescale;
            }
        }
        return C.TIME_UNSET;
    }

    private static long number(byte[] bytes, int offset, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (bytes[offset + i] & 0xff);
        }
        return value;
    }
}
