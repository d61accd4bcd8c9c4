package app.player.support;

import android.content.Context;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.util.VLCUtil;

/**
 * Provides the shared LibVLC instance.
 */
public abstract class LibVlcProvider {
    public static LibVLC libVlc;

    /**
     * Returns the shared LibVLC instance, creating it on first use.
     *
     * @param context Current context
     * @return LibVLC object.
     */
    public static synchronized LibVLC getLibVlc(Context context) {
        if (libVlc == null) {
            if (!VLCUtil.hasCompatibleCPU(context)) {
                throw new IllegalStateException(
                        "LibVLC initialisation failed: " + VLCUtil.getErrorMsg());
            }
            String customPixelFormat = SecurePrefs.getSecureString(context, "pixel_format", "");
            libVlc = new LibVLC(VlcOptions.
                    create(context, true, "UTF-8", true, customPixelFormat, true));
        }
        return libVlc;
    }
}
