/*
 * Inflates the about panel and puts click and focus listeners on its text view, each built with
 * this fragment. getAboutText hands that view to other classes, and it is null until onCreateView
 * has run.
 */
package app.settings.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;

/**
 * Panel with the about text; OK on it opens the about link.
 */
public class AboutFragment extends Fragment {
    public TextView aboutText;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    public static TextView getAboutText(AboutFragment fragment) {
        return fragment.aboutText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Stored in a field so the static getAboutText can return it.
        aboutText = view.findViewById(R.id.txt_about);
        aboutText.setOnClickListener(new AboutClickListener(this));
        aboutText.setOnFocusChangeListener(new AboutFocusListener(this));
        return view;
    }
}
