package org.videolan.libvlc;

import android.view.SurfaceView;

/** LibVLC stand-in (stubs/): LibVLC for Android is native code and a renderer. The video output a player draws into. */
public interface IVLCVout {

    interface Callback {
        void onNewLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);

        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    /**
     * Only some of LibVLC's IVLCVout methods are declared here. The library's interface also has
     * setters such as setSubtitlesView.
     */
    void setVideoView(SurfaceView videoView);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    void attachViews();

    void detachViews();
}
