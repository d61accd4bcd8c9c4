/*
 * Click handler for the LoginFragment cancel button that simply closes the fragment's host
 * activity.
 */
package app.splash.fragment;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public CancelClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
