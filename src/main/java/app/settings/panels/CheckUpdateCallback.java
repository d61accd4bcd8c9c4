/*
 * Receives the update checker's answer for UpdateFragment and, while that fragment is visible,
 * posts the view change to the UI thread: ShowMessageRunnable on error, UpdateResultRunnable on a
 * result.
 */
package app.settings.panels;

import app.update.UpdateCallback;
import app.update.UpdateInfo;

public class CheckUpdateCallback implements UpdateCallback {
    public final UpdateCheckRunnable owner;

    public CheckUpdateCallback(UpdateCheckRunnable owner) {
        this.owner = owner;
    }

    public void onError(final String message) {
        if (owner.fragment.isVisible()) {
            owner.fragment.getActivity().runOnUiThread(new ShowMessageRunnable(this, message));
        }
    }

    public void onUpdate(UpdateInfo info) {
        if (owner.fragment.isVisible()) {
            // The info is stored before posting so that a later click on the update button can
            // read its URL.
            UpdateFragment.setUpdateInfo(owner.fragment, new UpdateInfo(info.isUpdated(), info.getMessage(), info.getUrl()));
            owner.fragment.getActivity().runOnUiThread(new UpdateResultRunnable(this, info));
        }

    }
}
