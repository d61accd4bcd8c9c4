/*
 * Opens the URI read from a string resource with an ACTION_VIEW intent from the AboutFragment, and
 * falls back to a short toast when that fails.
 */
package app.settings.panels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.esp.technology.orca.vpn.R;

public class AboutClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public AboutClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.about_text_should_be_in_here)));
            fragment.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), R.string.no_browser_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
