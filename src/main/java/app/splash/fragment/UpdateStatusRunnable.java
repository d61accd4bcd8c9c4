/*
 * Runs on the UI thread, queued by UpdateFragment.showError, to reveal the update info container
 * and set it up for the given status.
 */
package app.splash.fragment;

import android.view.View;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.settings.SettingsActivity;

public class UpdateStatusRunnable implements Runnable {
    public final UpdateFragment fragment;
    public final String status;
    public final String message;

    public UpdateStatusRunnable(UpdateFragment fragment, String status, String message) {
        this.fragment = fragment;
        this.status = status;
        this.message = message;
    }

    @Override
    public void run() {
        // Settings hosts get a gradient background behind the container.
        if(this.fragment.getActivity() instanceof SettingsActivity){
            UpdateFragment.getUpdateContainer(this.fragment).setBackground(this.fragment.getResources().getDrawable(R.drawable.gradient));
        }

        UpdateFragment.getUpdateContainer(this.fragment).setVisibility(View.VISIBLE);

        // Only the exact status "FAILED" shows the error texts; any other status just shows the
        // install button.
        if(this.status.equals("FAILED")){
            UpdateFragment.getErrorMessageView(this.fragment).setText(this.fragment.getResources().getString(R.string.download_failed));
            UpdateFragment.getErrorSpecificView(this.fragment).setText(this.message);
            // Only this exact message relabels the install button with the retry string, which
            // UpdateFragment.onClick reads to choose retrying over installing.
            if(this.message.equals("Check internet Connection")){
                UpdateFragment.getInstallButton(this.fragment).setText(this.fragment.getResources().getString(R.string.retry));
                UpdateFragment.getInstallButton(this.fragment).setVisibility(View.VISIBLE);
            }else{
                // Any other failure hides the button, so no retry is offered.
                UpdateFragment.getInstallButton(this.fragment).setVisibility(View.GONE);
            }

        }else{
            UpdateFragment.getInstallButton(this.fragment).setVisibility(View.VISIBLE);
        }
    }
}
