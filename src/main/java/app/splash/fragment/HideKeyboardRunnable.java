/*
 * Hides the soft keyboard for the clicked view; LoginClickListener posts it to that view's queue,
 * so it runs on the UI thread after the click.
 */
package app.splash.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable implements Runnable {
    public final LoginClickListener listener;
    public final View view;

    public HideKeyboardRunnable(LoginClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        // The activity is reached through the listener's fragment, so the fragment must still be
        // attached when this runs.
        InputMethodManager imm = (InputMethodManager) listener.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
