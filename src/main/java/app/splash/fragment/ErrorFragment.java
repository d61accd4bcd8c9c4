/*
 * Shows a splash error message, with a retry button that takes focus and a code button that
 * appears only for certain messages. newInstance passes the text through the "error-message"
 * argument, and onCreate reads it back. onCreateView then matches substrings of the text to set
 * the code button's visibility, and wires the two buttons to ErrorRetryListener and
 * ErrorCodeListener. A message asking for an upgrade also sets the static upgradeMessage, which
 * LoginFragment reads to change its prompt.
 */
package app.splash.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

public class ErrorFragment extends Fragment {
    /**
     * This field is static, so it outlives this fragment; LoginFragment.onCreateView checks it for
     * the upgrade text.
     */
    public static String upgradeMessage = "";
    public String errorMessage;

    public ErrorFragment() {
        // Required empty public constructor
    }

    public static String getErrorMessage(ErrorFragment fragment) {
        return fragment.errorMessage;
    }

    public static ErrorFragment newInstance(String errorMessage) {
        ErrorFragment fragment = new ErrorFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onCreate.
        bundle.putString("error-message", errorMessage);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            errorMessage = getArguments().getString("error-message");
            Log.d("ERROR MSG", errorMessage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_error, container, false);

        TextView errorMessageView = rootView.findViewById(R.id.error_message);
        errorMessageView.setText(errorMessage);

        Button btnRetry = rootView.findViewById(R.id.btn_retry);
        btnRetry.requestFocus();
        Button btnCode = rootView.findViewById(R.id.btn_code);

        // The matches are case-sensitive substrings; for example, "Account expired" and "Expired"
        // both contain "xpired", so the code button appears for either.
        if (errorMessage.contains("mac")) {
            btnCode.setVisibility(View.VISIBLE);
        }
        if (errorMessage.contains("xpired")) {
            btnCode.setVisibility(View.VISIBLE);
        }
        if (errorMessage.contains("blocked")) {
            btnCode.setVisibility(View.VISIBLE);
        }
        if (errorMessage.contains("Error 5011")) {
            btnCode.setVisibility(View.VISIBLE);
        }
        // Besides showing both buttons, this records the upgrade state for the login screen to
        // read.
        if (errorMessage.contains("upgrade to orca pro")) {
            upgradeMessage = "upgrade to orca pro";
            btnCode.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
        }
        btnRetry.setOnClickListener(new ErrorRetryListener(this));
        btnCode.setOnClickListener(new ErrorCodeListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Send the Channel
        BaseActivity activity = (BaseActivity) getActivity();
        activity.sendChannel("sc_splash_error");
    }
}
