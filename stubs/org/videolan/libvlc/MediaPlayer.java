package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LibVLC stand-in (stubs/): LibVLC for Android is native code and a renderer. A player: play()
 * reports Opening, opens the media on a worker thread (with the library's user agent), then
 * reports Playing, or EncounteredError when it can't be read; events come on the main looper.
 * No decoding.
 */
public class MediaPlayer {

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Playing = 0x104;
        public static final int EncounteredError = 0x10a;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final LibVLC libVLC;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Vout vout = new Vout();
    private EventListener listener;
    private Media media;
    private boolean playing;
    private int generation;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * LibVLC decodes and renders the media. This stub only reads its first byte over the network
     * to choose between Playing and EncounteredError, and it sends no Buffering, Paused or
     * EndReached event afterwards.
     */
    public void play() {
        final int load = ++generation;
        final String location = media.uri.toString();
        final String userAgent = libVLC.userAgent;
        send(Event.Opening);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int type = Event.Playing;
                try {
                    open(location, userAgent);
                } catch (IOException e) {
                    type = Event.EncounteredError;
                }
                final int result = type;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (load == generation) {
                            playing = result == Event.Playing;
                            send(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * LibVLC reports a Stopped event on stop. Here nothing is sent, and raising generation only
     * makes a pending open result be dropped.
     */
    public void stop() {
        generation++;
        playing = false;
    }

    public void release() {
        stop();
        listener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void send(int type) {
        if (listener != null) {
            listener.onEvent(new Event(type));
        }
    }

    /** Reads the first bytes of the media; fails on an http error or an empty answer. */
    private static void open(String location, String userAgent) throws IOException {
        URLConnection connection = new URL(location).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        if (connection instanceof HttpURLConnection
                && ((HttpURLConnection) connection).getResponseCode() >= 400) {
            throw new IOException("Response code: " + ((HttpURLConnection) connection).getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            if (in.read() < 0) {
                throw new IOException("Empty media: " + location);
            }
        }
    }

    /** The video output: the view and the callbacks told when the views are attached. */
    private class Vout implements IVLCVout {
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        /**
         * The view is ignored, while LibVLC draws the video into it.
         */
        @Override
        public void setVideoView(SurfaceView videoView) {
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void attachViews() {
            for (Callback callback : callbacks) {
                callback.onSurfacesCreated(this);
            }
        }

        @Override
        public void detachViews() {
            for (Callback callback : callbacks) {
                callback.onSurfacesDestroyed(this);
            }
        }
    }
}
