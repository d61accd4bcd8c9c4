/*
 * Each focus change calls the owner's refreshFocus; neither the view nor the gained-or-lost flag
 * is read.
 */
package app.settings.panels;

import android.view.View;

public class SubtitlesFocusListener implements View.OnFocusChangeListener {
    public final SubtitlesConfigFragment owner;

    public SubtitlesFocusListener(SubtitlesConfigFragment owner) {
        this.owner = owner;
    }

    public void onFocusChange(View view, boolean b) {
        SubtitlesConfigFragment.refreshFocus(owner);
    }
}
