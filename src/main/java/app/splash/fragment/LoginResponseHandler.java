/*
 * Receives the login result for LoginFragment and routes it by response code.
 */
package app.splash.fragment;

import android.os.Handler;

import app.hub.Hub;
import app.hub.HubResponse;
import app.splash.SplashListener;

public class LoginResponseHandler implements Hub.Callback {

    public final LoginFragment fragment;

    public LoginResponseHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HubResponse response) {
        // A detached fragment or a finishing activity must not get UI updates or restarts.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        // Code 1 asks a SplashListener host to retry, code 2 shows the message at once, code 404
        // shows it after 200 ms, and any other code is ignored.
        switch (response.getCode()) {
            case 1:
                if (this.fragment.getActivity() instanceof SplashListener) {
                    ((SplashListener) this.fragment.getActivity()).onRetry();
                }
                break;
            case 2:
                LoginFragment.displayMessage(this.fragment, response.getMessage());
                break;
            case 404:
                Handler h = LoginFragment.getHandler(this.fragment);
                // Posted through the fragment's main-thread handler; showMessage still checks that
                // the fragment is attached when it runs.
                h.postDelayed(new ShowLoginErrorRunnable(this, response), 200);
                break;
        }
    }

    /**
     * Only onResponse is handled; error codes reported here are dropped.
     */
    @Override
    public void onError(int responseCode) {/* Not Applicable */}
}
