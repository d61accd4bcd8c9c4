package app.player.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provides secure shared preferences.
 */
@SuppressWarnings({"unused", "WeakerAccess", "ResultOfMethodCallIgnored"})
public abstract class SecurePrefs {

    /**
     * Get saved String with a key or default preset value.
     *
     * @param context      Context to access securePrefs object.
     * @param key          Preset key to search.
     * @param defaultValue Default value if key not exists in preferences.
     * @return Decrypted saved String.
     */
    public static String getSecureString(final Context context, final String key, final String defaultValue) {
        SharedPreferences securePrefs = getSecurePrefs(context);
        return securePrefs.getString(key, defaultValue);
    }

    /**
     * Get secure and encrypted shared preferences.
     *
     * @param context Current context.
     * @return Secure shared preferences.
     */
    public static EncryptedPreferences getSecurePrefs(Context context) {
        return new EncryptedPreferences(context, context.getSharedPreferences("PREFS", Context.MODE_PRIVATE));
    }
}
