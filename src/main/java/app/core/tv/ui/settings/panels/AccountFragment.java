/*
 * Fills the account panel from the request AppState holds: each of three TextViews gets a
 * formatted string resource with one value from that request. The request is read once in
 * onCreateView, so the text shows the request as it was when the view was made.
 */
package app.core.tv.ui.settings.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.store.AppState;
import app.store.Request2;

import com.esp.technology.orca.vpn.R;

/**
 * Panel that shows what the login stored: the user name (title), the expiry date (quality) and
 * the MAC address (language) of the current request.
 */
public class AccountFragment extends Fragment {

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        Request2 request = AppState.INSTANCE.getCurrentRequest();
        ((TextView) view.findViewById(R.id.account_user)).setText(getString(R.string.account_user, request.getTitle()));
        ((TextView) view.findViewById(R.id.account_expiry)).setText(getString(R.string.account_expiry, request.getQuality()));
        ((TextView) view.findViewById(R.id.account_mac)).setText(getString(R.string.account_mac, request.getLanguage()));
        return view;
    }
}
