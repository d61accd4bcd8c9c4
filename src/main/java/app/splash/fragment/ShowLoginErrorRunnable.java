/*
 * Delayed step for a 404 login response: when the handler runs it, the response message is shown
 * through LoginFragment.displayMessage, which skips a detached fragment.
 */
package app.splash.fragment;

import app.hub.HubResponse;

public class ShowLoginErrorRunnable implements Runnable {

    public final LoginResponseHandler listener;
    public final HubResponse response;

    public ShowLoginErrorRunnable(LoginResponseHandler listener, HubResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        LoginFragment.displayMessage(listener.fragment, this.response.getMessage());
    }
}
