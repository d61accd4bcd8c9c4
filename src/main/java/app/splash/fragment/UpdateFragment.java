/*
 * Download-and-install screen for an app update, hosted by either SplashActivity or
 * SettingsActivity. The host calls updateProgress with download progress and showError with a
 * final status. Both hand their work to the UI thread through DownloadProgressRunnable and
 * UpdateStatusRunnable, and drop it when the fragment is detached. The install button doubles as a
 * retry button: onClick compares its label with the install string to choose between installing
 * and retrying. The update URL comes from the "UPDATE_URL" argument, so the fragment must be
 * created with an arguments bundle.
 */
package app.splash.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.settings.SettingsActivity;
import com.valvafen.orcatv.presentation.splash.SplashActivity;

public class UpdateFragment extends Fragment implements View.OnClickListener {

    public ProgressBar updateProgressBar;
    public TextView progressPercentView;
    public RelativeLayout updateContainer;
    public ImageView appLogoView;
    public ImageView checkLogoView;
    public Button cancelButton;
    public Button installButton;
    public TextView errorMessageView;
    public TextView errorSpecificView;

    /**
     * Overwritten in onCreateView from the arguments; it becomes null if the key is absent.
     */
    public String updateUrl = "";

    public UpdateFragment() {
        // Required empty public constructor
    }

    public static ProgressBar getUpdateProgressBar(UpdateFragment fragment) {
        return fragment.updateProgressBar;
    }

    public static TextView getProgressPercentView(UpdateFragment fragment) {
        return fragment.progressPercentView;
    }

    public static RelativeLayout getUpdateContainer(UpdateFragment fragment) {
        return fragment.updateContainer;
    }

    public static TextView getErrorMessageView(UpdateFragment fragment) {
        return fragment.errorMessageView;
    }

    public static TextView getErrorSpecificView(UpdateFragment fragment) {
        return fragment.errorSpecificView;
    }

    public static Button getInstallButton(UpdateFragment fragment) {
        return fragment.installButton;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_info_btn_install:
                Button button = (Button) v;
                // The label decides the action; UpdateStatusRunnable relabels the button with the
                // retry string after a connection failure.
                if (button.getText().toString().equals(getResources().getString(R.string.install_btn))) {
                    SplashActivity.installUpdate(getActivity());
                } else {
                    // A SplashActivity host handles the retry itself through onRetry.
                    if(getActivity() instanceof SplashActivity) {
                        ((SplashActivity) getActivity()).onRetry();
                        return;
                    }
                    // Any other host is cast to SettingsActivity and asked to show the update
                    // screen again with the same URL.
                    if(updateUrl != null){
                        ((SettingsActivity)getActivity()).showUpdateScreen(updateUrl);
                    }

                }
                break;

            case R.id.update_info_btn_cancel:
                // Cancel closes the host activity, whichever one it is.
                getActivity().finish();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_update, container, false);
        // getArguments() must not be null here, so callers have to supply a bundle; a missing key
        // leaves updateUrl null.
        updateUrl = getArguments().getString("UPDATE_URL");
        this.updateProgressBar = rootView.findViewById(R.id.updateProgressBar);
        this.progressPercentView = rootView.findViewById(R.id.progressPercent);
        this.updateContainer = rootView.findViewById(R.id.update_info_container);
        this.cancelButton = rootView.findViewById(R.id.update_info_btn_cancel);
        this.installButton = rootView.findViewById(R.id.update_info_btn_install);

        this.errorMessageView = rootView.findViewById(R.id.update_info_error_message);
        this.errorSpecificView = rootView.findViewById(R.id.update_info_error_specif_message);

        this.appLogoView = rootView.findViewById(R.id.app_logo);
        this.checkLogoView = rootView.findViewById(R.id.check_logo);

        // Both buttons route to this fragment's onClick, which tells them apart by id.
        this.cancelButton.setOnClickListener(this);
        this.installButton.setOnClickListener(this);

        // Inside settings, the check logo replaces the app logo.
        if(getActivity() instanceof SettingsActivity){
            this.checkLogoView.setVisibility(View.VISIBLE);
            this.appLogoView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Send the Channel
        BaseActivity activity = (BaseActivity) getActivity();
        activity.sendChannel("sc_splash_update");
    }

    /**
     * Called to update the progress-bar in case of download
     */
    public void updateProgress(int progress) {
        // Unlike LoadingFragment, progress that arrives while the fragment is detached is not
        // buffered.
        if (this.getActivity() == null) {
            return;
        }
        this.getActivity().runOnUiThread(new DownloadProgressRunnable(this, progress));

    }

    /**
     * Shows the update info container for the given status and message.
     */
    public void showError(String status, String message) {
        // Like updateProgress, a status that arrives while detached is dropped.
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UpdateStatusRunnable(this, status, message));
        }
    }
}
