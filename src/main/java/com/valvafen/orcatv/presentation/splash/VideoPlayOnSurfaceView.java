/*
 * Plays a bundled raw video on loop inside its own surface for as long as that surface exists.
 * Each constructor makes a MediaPlayer and registers the view as its holder's callback.
 * surfaceCreated loads the clip once per player, prepares it synchronously, sizes the view and
 * starts looping playback. surfaceDestroyed stops and releases the player. sourceSet records
 * whether the current player already has its data, so when the same player gets a new surface,
 * setDataSource is skipped.
 */
package com.valvafen.orcatv.presentation.splash;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.esp.technology.orca.vpn.R;

import java.io.IOException;

public class VideoPlayOnSurfaceView extends SurfaceView implements SurfaceHolder.Callback {


    public MediaPlayer mediaPlayer;
    /**
     * True once the current mediaPlayer has its data source; reset whenever a new player is made.
     */
    public boolean sourceSet = false;

    public VideoPlayOnSurfaceView(Context context) {
        super(context);
        initMediaPlayer();
    }

    public VideoPlayOnSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initMediaPlayer();
    }

    public VideoPlayOnSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initMediaPlayer();
    }

    public final void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.orca_premium);
        // A destroyed surface released the player: a new one takes the source again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            sourceSet = false;
        }
        try {
            if (!sourceSet) {
                sourceSet = true;
                mediaPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getDeclaredLength());
            }
            // The descriptor is closed on each pass, whether or not it was handed to the player
            // this time.
            afd.close();

            // prepare() blocks the UI thread until the clip is ready; an IOException here skips
            // display and playback and only prints the stack trace.
            mediaPlayer.prepare();
            ViewGroup.LayoutParams params = getLayoutParams();
            // Pins the layout size to the view's current pixel size, replacing any wrap or match
            // values.
            params.height = getHeight();
            params.width = getWidth();
            setLayoutParams(params);


            mediaPlayer.setDisplay(holder);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The null check makes a repeated destroy a no-op. After this the view holds no player
        // until the surface is created again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
