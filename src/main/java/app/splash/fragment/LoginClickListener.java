/*
 * Login button handler: it hides the keyboard, swaps the code form for a spinner with a white wait
 * message, then starts the login through the fragment.
 */
package app.splash.fragment;

import android.graphics.Color;
import android.view.View;

import com.esp.technology.orca.vpn.R;

public class LoginClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        /* We must hide the keyboard now */
        if (view != null) {
            // The keyboard hide is posted rather than run now; a null view skips it.
            view.post(new HideKeyboardRunnable(this, view));
        }

        // LoginErrorRunnable undoes these four visibility changes when the login fails.
        LoginFragment.getLoginProgress(this.fragment).setVisibility(View.VISIBLE);
        LoginFragment.getCodeInput(this.fragment).setVisibility(View.GONE);
        LoginFragment.getLoginButton(this.fragment).setVisibility(View.GONE);
        LoginFragment.getCancelButton(this.fragment).setVisibility(View.GONE);

        LoginFragment.getMessageView(this.fragment).setText(R.string.would_you_wait);
        LoginFragment.getMessageView(this.fragment).setTextColor(Color.WHITE);

        LoginFragment.startLogin(this.fragment);
    }

}
