/*
 * Handles the error screen's retry button. For the storage-permission message it opens the app's
 * system settings page and closes the host; for any other message it asks the SplashListener host
 * to retry.
 */
package app.splash.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.esp.technology.orca.vpn.R;
import app.splash.SplashListener;

public class ErrorRetryListener implements View.OnClickListener {
    public final ErrorFragment fragment;

    public ErrorRetryListener(ErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Hosts that are not a SplashListener ignore the click.
        if (fragment.getActivity() instanceof SplashListener) {

            // The message must equal the string resource exactly; any other text takes the retry
            // path.
            if (ErrorFragment.getErrorMessage(fragment).equals(fragment.getString(R.string.write_storage_permission))) {
                // Open the app's system settings so the permission can be granted there
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
                intent.setData(uri);
                fragment.startActivity(intent);
                fragment.getActivity().finish();
            } else {

                ((SplashListener)fragment.getActivity()).onRetry();
            }
        }
    }
}
