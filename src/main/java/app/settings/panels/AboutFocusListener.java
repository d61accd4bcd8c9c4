/*
 * Recolours the fragment's about text when focus changes: the background_frame colour when the
 * event comes from txt_about, and white for any other view.
 */
package app.settings.panels;

import android.graphics.Color;
import android.view.View;

import com.esp.technology.orca.vpn.R;

public class AboutFocusListener implements View.OnFocusChangeListener {
    public final AboutFragment fragment;

    public AboutFocusListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View view, boolean b) {
        // Only the view id picks the colour; the focus flag b is not read.
        if (view.getId() == R.id.txt_about)
            AboutFragment.getAboutText(fragment).setTextColor(fragment.getResources().getColor(R.color.background_frame));
        else
            AboutFragment.getAboutText(fragment).setTextColor(Color.WHITE);
    }
}
