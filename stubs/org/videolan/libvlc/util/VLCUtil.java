package org.videolan.libvlc.util;

import android.content.Context;
import android.os.Build;

/** LibVLC stand-in (stubs/): LibVLC for Android is native code and a renderer. Checks the device's CPU. */
public class VLCUtil {
    private static String errorMsg;

    /**
     * Any device that reports an ABI passes. LibVLC's check also looks at the CPU's architecture
     * and features.
     */
    public static boolean hasCompatibleCPU(Context context) {
        errorMsg = Build.SUPPORTED_ABIS.length > 0 ? null : "No ABI reported by the device";
        return errorMsg == null;
    }

    public static String getErrorMsg() {
        return errorMsg;
    }
}
