package app.player.support;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Class to wrap secure shared preferences.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class EncryptedPreferences implements SharedPreferences {

    public static final char[] password = new char[]{};
    public SharedPreferences delegate;
    public Context
            context;

    /**
     * EncryptedPreferences constructor.
     *
     * @param context  Current context.
     * @param delegate Default shared preferences.
     */
    public EncryptedPreferences(Context context, SharedPreferences delegate) {
        this.delegate = delegate;
        this.context = context;
    }

    /**
     * Decrypt a string.
     *
     * @param value String to decrypt.
     * @return Decrypted string.
     */
    public String decrypt(String value) {
        try {

            byte[] bytes = value != null ? Base64.decode(value, Base64.DEFAULT) : new byte[0];

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("");
            SecretKey key = keyFactory.generateSecret(new PBEKeySpec(password));
            Cipher pbeCipher = Cipher.getInstance("");
            pbeCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("utf-8"), 20));
            return new String(pbeCipher.doFinal(bytes), "utf-8");

        } catch (Exception e) {
            delegate.edit().clear().apply();
            return null;
        }
    }

    /**
     * Create an editor that encrypts values before saving them.
     *
     * @return EncryptedEditor object.
     */
    public EncryptedEditor edit() {
        return new EncryptedEditor(this);
    }

    /**
     * Encrypt a string.
     *
     * @param value String to encrypt.
     * @return Encrypted string.
     */
    public String encrypt(String value) {
        try {

            byte[] bytes = value != null ? value.getBytes("utf-8") : new byte[0];

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("");
            SecretKey key = keyFactory.generateSecret(new PBEKeySpec(password));
            Cipher pbeCipher = Cipher.getInstance("");
            pbeCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes("utf-8"), 20));
            return new String(Base64.encode(pbeCipher.doFinal(bytes), android.util.Base64.NO_WRAP), "utf-8");

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Check if a key is contained within the preferences.
     *
     * @param key Key to search.
     * @return True if contained of false.
     */
    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    /**
     * Not supported.
     *
     * @return Never returns.
     */
    @Override
    public Map<String, ?> getAll() {
        throw new UnsupportedOperationException();
    }

    /**
     * Get a Boolean value for the given key.
     *
     * @param key          Assigned key.
     * @param defaultValue Default value if key is not contained.
     * @return Boolean value for the given key or defaultValue.
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = delegate.getString(key, null);
        return value != null ? Boolean.parseBoolean(decrypt(value)) : defaultValue;
    }

    /**
     * Get a Float value for the given key.
     *
     * @param key          Assigned key.
     * @param defaultValue Default value if key is not contained.
     * @return Float value for the given key or defaultValue.
     */
    @Override
    public float getFloat(String key, float defaultValue) {
        String value = delegate.getString(key, null);
        // A value that fails to decrypt comes back null, and the store is cleared.
        value = value != null ? decrypt(value) : null;
        return value != null ? Float.parseFloat(value) : defaultValue;
    }

    /**
     * Get an Integer value for the given key.
     *
     * @param key          Assigned key.
     * @param defaultValue Default value if key is not contained.
     * @return Integer value for the given key or defaultValue.
     */
    @Override
    public int getInt(String key, int defaultValue) {
        String value = delegate.getString(key, null);
        // A value that fails to decrypt comes back null, and the store is cleared.
        value = value != null ? decrypt(value) : null;
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    /**
     * Get a Long value for the given key.
     *
     * @param key          Assigned key.
     * @param defaultValue Default value if key is not contained.
     * @return Long value for the given key or defaultValue.
     */
    @Override
    public long getLong(String key, long defaultValue) {
        String value = delegate.getString(key, null);
        // A value that fails to decrypt comes back null, and the store is cleared.
        value = value != null ? decrypt(value) : null;
        return value != null ? Long.parseLong(value) : defaultValue;
    }

    /**
     * Get a String value for the given key.
     *
     * @param key          Assigned key.
     * @param defaultValue Default value if key is not contained.
     * @return String value for the given key or defaultValue.
     */
    @Override
    public String getString(String key, String defaultValue) {
        String value = delegate.getString(key, null);
        return value != null ? decrypt(value) : defaultValue;
    }

    /**
     * Get a set of String values for the given key.
     *
     * @param key           Assigned key.
     * @param defaultValues Default values if key is not contained.
     * @return Set of String values for the given key or defaultValues.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        return delegate.getStringSet(key, defaultValues);
    }

    /**
     * Register the given listener.
     *
     * @param listener On changed listener.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Unregister the given listener.
     *
     * @param listener On changed listener.
     */
    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
