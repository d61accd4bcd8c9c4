/*
 * Sets up process-wide state once in onCreate: the app context, a new EventBus, Paper storage, the
 * Picasso singleton and nine typefaces loaded from assets/fonts. All of it sits in static fields
 * that other classes read directly, and the fields are set only once onCreate has started. The
 * media cache is built lazily for each application object. The MAC helpers read the hardware
 * address of a named network interface.
 */
package com.valvafen.orcatv.presentation;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.NetworkInterface;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import io.paperdb.Paper;

/**
 * The application: keeps the app context, the shared typefaces from assets/fonts, the event bus
 * and the device's MAC addresses.
 */
public class OrcaTvApplication extends Application {

    /**
     * Holds the application context rather than an activity, so keeping it in a static field keeps
     * no screen alive.
     */
    public static Context appContext;
    /**
     * A separate EventBus instead of EventBus.getDefault, so subscribers must register on this
     * one, as BaseActivity does.
     */
    public static EventBus eventBus;

    public static Typeface oswaldSemiboldTypeface;
    public static Typeface oswaldLightTypeface;
    public static Typeface oswaldMediumTypeface;
    public static Typeface oswaldExtraLightTypeface;
    public static Typeface sourceSansProRegularTypeface;
    public static Typeface sourceSansProBoldTypeface;
    public static Typeface sourceSansProLightTypeface;
    public static Typeface robotoRegularTypeface;
    public static Typeface helveticaNeueUltraLightTypeface;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        eventBus = new EventBus();
        // Paper must be initialised before any SettingsStore call reads or writes.
        Paper.init(appContext);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // One Picasso per process: a later application in the same process (tests) keeps it.
        }
        oswaldSemiboldTypeface = font("oswald_semibold.ttf");
        oswaldLightTypeface = font("oswald_light.ttf");
        oswaldMediumTypeface = font("oswald_medium.ttf");
        oswaldExtraLightTypeface = font("oswald_extralight.ttf");
        sourceSansProRegularTypeface = font("source_sans_pro_regular.ttf");
        sourceSansProBoldTypeface = font("source_sans_pro_bold.ttf");
        sourceSansProLightTypeface = font("source_sans_pro_light.ttf");
        robotoRegularTypeface = font("roboto_regular.ttf");
        helveticaNeueUltraLightTypeface = font("helvetica_neue_ultralight.ttf");
    }

    private Typeface font(String name) {
        // createFromAsset throws when the file is missing, which would stop onCreate.
        return Typeface.createFromAsset(getAssets(), "fonts/" + name);
    }

    private SimpleCache cache;

    /** The media cache the VOD player reads through, made on first use. */
    public SimpleCache getCache() {
        // Created on the first call; later calls return the same cache.
        if (cache == null) {
            // The cache lives in a media folder under the app's cache directory.
            cache = new SimpleCache(new File(getCacheDir(), "media"));
        }
        return cache;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getWifiMacAddress() {
        return getMacAddress("wlan0");
    }

    public static String getEthernetMacAddress() {
        return getMacAddress("eth0");
    }

    /**
     * The hardware address of the named interface as "aa:bb:...", or null when the device has none.
     */
    private static String getMacAddress(String interfaceName) {
        try {
            // getByName returns null for an unknown interface name, and that case leads to the
            // null return below.
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (address == null) {
                return null;
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                // Masking with 0xff turns the signed byte into 0 to 255 before hex printing, so a
                // byte of -1 prints as ff rather than ffffffff.
                mac.append(Integer.toHexString(b & 0xff));
            }
            return mac.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
