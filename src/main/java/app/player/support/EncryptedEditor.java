package app.player.support;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

/**
 * Shared preferences editor to encrypt values before saving them.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class EncryptedEditor implements SharedPreferences.Editor {
    public SharedPreferences.Editor delegate;
    public final EncryptedPreferences owner;

    /**
     * EncryptedEditor constructor.
     *
     * @param owner Refers to EncryptedPreferences object.
     */
    public EncryptedEditor(EncryptedPreferences owner) {
        this.owner = owner;
        this.delegate = owner.delegate.edit();
    }

    /**
     * Removes all preferences.
     *
     * @return Current editor.
     */
    public EncryptedEditor clearAll() {
        delegate.clear();
        return this;
    }

    /**
     * Apply the pending changes.
     */
    @Override
    public void apply() {
        delegate.apply();
    }

    /**
     * Put Boolean value to preferences after encrypting it.
     *
     * @param key   Assigned key.
     * @param value Assigned value.
     * @return Current editor.
     */
    public EncryptedEditor putEncryptedBoolean(String key, boolean value) {
        delegate.putString(key, owner.encrypt(Boolean.toString(value)));
        return this;
    }

    /**
     * Put Float value to preferences after encrypting it.
     *
     * @param key   Assigned key.
     * @param value Assigned value.
     * @return Current editor.
     */
    public EncryptedEditor putEncryptedFloat(String key, float value) {
        delegate.putString(key, owner.encrypt(Float.toString(value)));
        return this;
    }

    /**
     * Remove all preferences.
     *
     * @return Current editor.
     */
    @Override
    public SharedPreferences.Editor clear() {
        clearAll();
        return this;
    }

    /**
     * Commit the pending changes.
     *
     * @return True if committed or false.
     */
    @Override
    public boolean commit() {
        return delegate.commit();
    }

    /**
     * Put Integer value to preferences after encrypting it.
     *
     * @param key   Assigned key.
     * @param value Assigned value.
     * @return Current editor.
     */
    public EncryptedEditor putEncryptedInt(String key, int value) {
        delegate.putString(key, owner.encrypt(Integer.toString(value)));
        return this;
    }

    /**
     * Put Long value to preferences after encrypting it.
     *
     * @param key   Assigned key.
     * @param value Assigned value.
     * @return Current editor.
     */
    public EncryptedEditor putEncryptedLong(String key, long value) {
        delegate.putString(key, owner.encrypt(Long.toString(value)));
        return this;
    }

    /**
     * Put String value to preferences after encrypting it.
     *
     * @param key   Assigned key.
     * @param value Assigned value.
     * @return Current editor.
     */
    public EncryptedEditor putEncryptedString(String key, String value) {
        delegate.putString(key, owner.encrypt(value));
        return this;
    }

    /**
     * Delete a preference.
     *
     * @param key Assigned key.
     * @return Current editor.
     */
    public EncryptedEditor removeKey(String key) {
        delegate.remove(key);
        return this;
    }

    /**
     * Put a Boolean value for the given key.
     *
     * @param key   Assigned key.
     * @param value Assigned value.
     * @return Current editor.
     */
    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        this.putEncryptedBoolean(key, value);
        return this;
    }

    /**
     * Put a Float value for the given key.
     *
     * @param key   Assigned key.
     * @param value Assigned value.
     * @return Current editor.
     */
    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        this.putEncryptedFloat(key, value);
        return this;
    }

    /**
     * Put an Integer value for the given key.
     *
     * @param key   Assigned key.
     * @param value Assigned value.
     * @return Current editor.
     */
    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        this.putEncryptedInt(key, value);
        return this;
    }

    /**
     * Put a Long value for the given key.
     *
     * @param key   Assigned key.
     * @param value Assigned value.
     * @return Current editor.
     */
    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        this.putEncryptedLong(key, value);
        return this;
    }

    /**
     * Put a String value for the given key.
     *
     * @param key   Assigned key.
     * @param value Assigned value.
     * @return Current editor.
     */
    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        this.putEncryptedString(key, value);
        return this;
    }

    /**
     * Put a set of String values for the given key.
     *
     * @param key    Assigned key.
     * @param values Assigned values.
     * @return Current editor.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        delegate.putStringSet(key, values);
        return this;
    }

    /**
     * Remove the given preference.
     *
     * @param key Preference key to remove.
     * @return Current editor.
     */
    @Override
    public SharedPreferences.Editor remove(String key) {
        this.removeKey(key);
        return this;
    }
}
