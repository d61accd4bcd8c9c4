/*
 * Shows the saved toast on the UI thread once RemoteKeysSaveRunnable has posted it, fetching the
 * fragment's activity again at run time.
 */
package app.settings.panels;

import android.widget.Toast;

import com.esp.technology.orca.vpn.R;

public class RemoteKeysSavedToast implements Runnable {
    public final RemoteKeysSaveRunnable owner;

    public RemoteKeysSavedToast(RemoteKeysSaveRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(owner.fragment.getActivity(), R.string.remote_keys_save, Toast.LENGTH_SHORT).show();
    }
}
