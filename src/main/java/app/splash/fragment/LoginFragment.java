/*
 * Login screen where the user types a code to activate the app; it also shows the device MAC
 * address. A click on the login button reaches performLogin, which builds an ActivationPresenter
 * for the code with LoginResponseHandler as its callback and runs its connection check on a new
 * thread. Responses come back through LoginResponseHandler, which either triggers a retry on the
 * host or shows a message via showMessage, at once or after a delay on the handler created in
 * onCreate. onPause interrupts the login thread, and the prompt changes when ErrorFragment has
 * recorded an upgrade message.
 */
package app.splash.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.login.presenter.ActivationPresenter;
import app.util.MacAddressUtils;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;

public class LoginFragment extends Fragment {

    public ProgressBar loginProgress;
    public Button loginButton;
    public Button cancelButton;
    public EditText codeInput;

    public TextView messageView;
    public TextView macAddressView;
    /**
     * Replaced on each login attempt; LoginRequestRunnable reads it from the worker thread.
     */
    public ActivationPresenter loginRequest;

    /**
     * Holds the thread of the latest attempt so onPause can interrupt it.
     */
    public Thread loginThread;

    public Handler handler;

    public static ProgressBar getLoginProgress(LoginFragment fragment) {
        return fragment.loginProgress;
    }

    public static EditText getCodeInput(LoginFragment fragment) {
        return fragment.codeInput;
    }

    public static Button getLoginButton(LoginFragment fragment) {
        return fragment.loginButton;
    }

    public static Button getCancelButton(LoginFragment fragment) {
        return fragment.cancelButton;
    }

    public static TextView getMessageView(LoginFragment fragment) {
        return fragment.messageView;
    }

    public static void startLogin(LoginFragment fragment) {
        fragment.performLogin();
    }

    public LoginFragment() {
        // Required empty public constructor
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    public static void displayMessage(LoginFragment fragment, String message) {
        fragment.showMessage(message);
    }

    public static Handler getHandler(LoginFragment fragment) {
        return fragment.handler;
    }

    public static ActivationPresenter getLoginRequest(LoginFragment fragment) {
        return fragment.loginRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created on the thread running onCreate, the main thread, so runnables
        // that LoginResponseHandler posts to it run on the UI thread.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        loginButton = rootView.findViewById(R.id.btn_login);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        loginProgress = rootView.findViewById(R.id.progress_login);
        messageView = rootView.findViewById(R.id.txt_message);

        // Reads the static flag ErrorFragment sets for the upgrade message; otherwise the default
        // prompt from the layout applies.
        if (ErrorFragment.upgradeMessage.contains("upgrade to orca pro")) {
            messageView.setText("Would you please insert application code for Orca Pro:");
        }

        macAddressView = rootView.findViewById(R.id.mac_address);
        codeInput = rootView.findViewById(R.id.et_code);

        // The spinner stays hidden until LoginClickListener shows it.
        loginProgress.setVisibility(View.GONE);

        String macAddress = MacAddressUtils.getLocalMacAddress();
        macAddressView.setText("Device mac address: " + macAddress);

        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.loginButton.setOnClickListener(new LoginClickListener(this));
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loginThread != null) {
            // Interrupting only sets the thread's flag or breaks interruptible blocking calls; the
            // request stops only if ActivationPresenter reacts to that.
            this.loginThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Send the Channel
        BaseActivity activity = (BaseActivity) getActivity();
        activity.sendChannel("sc_splash_login");


    }

    public final void showMessage(String message) {
        // Callable from any thread; a message for a fragment no longer attached is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new LoginErrorRunnable(this, message));
        }
    }

    public final void performLogin() {
        // Requires onCreateView to have run, since codeInput is bound there.
        String code = codeInput.getText().toString();
        loginRequest = new ActivationPresenter(code);
        loginRequest.setAutoLogin(false);

        // The callback is set before the thread starts, so it is in place when
        // startConnectionCheck runs.
        loginRequest.setCallback(new LoginResponseHandler(this));
        loginThread = new Thread(new LoginRequestRunnable(this));
        loginThread.start();
    }

}
