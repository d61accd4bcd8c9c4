package org.videolan.libvlc;

import java.util.ArrayList;

/**
 * LibVLC stand-in (stubs/): the 2015-2016 LibVLC for Android is native code and a renderer, which
 * can't run on the JVM. The library instance: its options and user agent; once released, no player
 * or media can be made from it.
 */
public class LibVLC {

    public interface HardwareAccelerationError {
        void eventHardwareAccelerationError();
    }

    final ArrayList<String> options;
    String userAgent;
    HardwareAccelerationError hardwareAccelerationError;
    private boolean released;

    public LibVLC(ArrayList<String> options) {
        this.options = options;
    }

    public void setOnHardwareAccelerationError(HardwareAccelerationError error) {
        hardwareAccelerationError = error;
    }

    /** name: the application's name; http: the user agent sent with http requests. */
    public void setUserAgent(String name, String http) {
        userAgent = http;
    }

    public void release() {
        released = true;
    }

    void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("LibVLC is released");
        }
    }
}
