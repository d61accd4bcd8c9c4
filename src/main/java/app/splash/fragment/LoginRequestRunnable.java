/*
 * Worker-thread body started by LoginFragment.performLogin; it runs the presenter's connection
 * check off the UI thread.
 */
package app.splash.fragment;

import app.login.presenter.ActivationPresenter;

public class LoginRequestRunnable implements Runnable {
    public final LoginFragment fragment;

    public LoginRequestRunnable(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Reads the presenter that performLogin stored just before starting this thread.
        ActivationPresenter request = LoginFragment.getLoginRequest(this.fragment);
        request.startConnectionCheck();
    }
}
