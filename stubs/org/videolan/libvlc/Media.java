package org.videolan.libvlc;

import android.net.Uri;

/** LibVLC stand-in (stubs/): LibVLC for Android is native code and a renderer. A media by its location. */
public class Media {
    final Uri uri;

    /**
     * Only the Uri is kept. No native media is made, so release has nothing to free, unlike
     * LibVLC's.
     */
    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    /** The player holds its own reference to the media it is given. */
    public void release() {
    }
}
