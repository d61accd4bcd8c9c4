/*
 * Normalizes colon-separated MAC strings taken from getWifiMacAddress and getEthernetMacAddress.
 * getMacAddress and getLocalMacAddress are plain aliases for the Ethernet-based and Wi-Fi-based
 * values.
 */
package app.util;

import androidx.annotation.NonNull;

import com.valvafen.orcatv.presentation.OrcaTvApplication;

public abstract class MacAddressUtils {

    /** Pads single-character groups with a leading zero; returns "" for null. */
    @NonNull
    public static String formatMacAddress(String raw) {
        if (raw == null) return "";
        // Example: "a:1b:c" becomes "0a:1b:0c"; an empty string splits to one empty part, giving
        // ":" and then "" after the trim.
        String[] parts = raw.split(":");
        StringBuilder macAddress = new StringBuilder();
        for (String part : parts) {
            if (part.length() == 1) {
                part = "0" + part;
            }
            macAddress.append(part).append(":");
        }
        String result = macAddress.toString();
        if (result.endsWith(":")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static String getPrimaryMacAddress() {
        return formatMacAddress(OrcaTvApplication.getWifiMacAddress());
    }

    public static String getSecondaryMacAddress() {
        return formatMacAddress(OrcaTvApplication.getEthernetMacAddress());
    }

    /**
     * Returns the value based on getEthernetMacAddress, not the Wi-Fi one.
     */
    public static String getMacAddress() {
        return getSecondaryMacAddress();
    }

    public static String getLocalMacAddress() {
        return getPrimaryMacAddress();
    }
}
