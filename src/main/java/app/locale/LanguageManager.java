/*
 * Keeps the chosen language code in a static field shared by every instance, and hands the
 * activity a fresh Configuration carrying the matching locale through its configuration-changed
 * callback.
 */
package app.locale;

import android.content.res.Configuration;

import com.valvafen.orcatv.presentation.base.BaseActivity;

import java.util.Locale;

/**
 * Implementation of LanguageSwitcher interface to manage language switching.
 */
public class LanguageManager implements LanguageSwitcher {
    /**
     * Current language (default is English).
     */
    public static String language = "en";

    @Override
    public void setLanguage(BaseActivity activity, String language) {
        this.language = language;
        Configuration config = new Configuration();
        // Only "fr" gives French; any other code falls back to English, and a null code throws
        // here.
        config.locale = (language.equals("fr") ? Locale.FRENCH : Locale.ENGLISH);
        activity.onConfigurationChanged(config);
    }

    @Override
    public String getLanguage() {
        return this.language;
    }
}
