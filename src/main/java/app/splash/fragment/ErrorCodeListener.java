/*
 * Click handler for the error screen's code button: it forwards the click to the host's
 * onSupportRequested, and does nothing when the host is not a SplashListener.
 */
package app.splash.fragment;

import android.view.View;

import app.splash.SplashListener;

public class ErrorCodeListener implements View.OnClickListener {

    public final ErrorFragment fragment;

    public ErrorCodeListener(ErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() instanceof SplashListener) {
            ((SplashListener) fragment.getActivity()).onSupportRequested();
        }
    }

}
