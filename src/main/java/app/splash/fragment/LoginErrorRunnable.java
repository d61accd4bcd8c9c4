/*
 * Runs on the UI thread, queued by LoginFragment.showMessage, to bring the login form back and
 * show a message in red.
 */
package app.splash.fragment;

import android.graphics.Color;
import android.view.View;

public class LoginErrorRunnable implements Runnable {
    public final LoginFragment fragment;
    public final String message;

    public LoginErrorRunnable(LoginFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        LoginFragment.getLoginProgress(this.fragment).setVisibility(View.GONE);
        LoginFragment.getCodeInput(this.fragment).setVisibility(View.VISIBLE);
        LoginFragment.getLoginButton(this.fragment).setVisibility(View.VISIBLE);
        LoginFragment.getCancelButton(this.fragment).setVisibility(View.VISIBLE);

        LoginFragment.getMessageView(this.fragment).setText(this.message);
        // Red marks the failure, in contrast to the white wait text that LoginClickListener sets.
        LoginFragment.getMessageView(this.fragment).setTextColor(Color.RED);

        // The entered code is cleared so the user types it again.
        LoginFragment.getCodeInput(fragment).setText("");
    }
}
