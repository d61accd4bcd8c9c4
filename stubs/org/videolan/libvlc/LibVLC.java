package org.videolan.libvlc;

import java.util.ArrayList;

/**
 * LibVLC stand-in (stubs/): the 2015-2016 LibVLC for Android is native code and a renderer, which
 * can't run on the JVM. The library instance: the user agent its players send.
 */
public class LibVLC {

    public interface HardwareAccelerationError {
        void eventHardwareAccelerationError();
    }

    String userAgent;

    /**
     * The options are ignored here, while LibVLC passes them to its native instance.
     */
    public LibVLC(ArrayList<String> options) {
    }

    public void setOnHardwareAccelerationError(HardwareAccelerationError error) {
    }

    /** name: the application's name; http: the user agent sent with http requests. */
    public void setUserAgent(String name, String http) {
        userAgent = http;
    }
}
