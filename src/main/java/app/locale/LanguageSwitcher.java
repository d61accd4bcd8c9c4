package app.locale;

import com.valvafen.orcatv.presentation.base.BaseActivity;

/**
 * Interface for switching language in a BaseActivity.
 */
public interface LanguageSwitcher {

    /**
     * Applies the given language to the activity.
     *
     * @param activity Current BaseActivity.
     * @param language Language string (e.g., "en" for English, "fr" for French).
     */
    void setLanguage(BaseActivity activity, String language);

    /**
     * Returns the language last applied.
     */
    String getLanguage();
}
