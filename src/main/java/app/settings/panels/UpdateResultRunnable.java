/*
 * Shows an update check result on the UI thread. It hides the loading layout; when isUpdated is
 * true it only shows the message, and when false it also hides the check button and shows the
 * update and cancel buttons. In both cases the message is shown in upper case and must be
 * non-null.
 */
package app.settings.panels;

import android.view.View;

import app.update.UpdateInfo;

public class UpdateResultRunnable implements Runnable {
    public final CheckUpdateCallback callback;
    public final UpdateInfo info;

    public UpdateResultRunnable(CheckUpdateCallback callback, UpdateInfo info) {
        this.callback = callback;
        this.info = info;
    }

    public void run() {
        UpdateFragment.getLoadingLayout(callback.owner.fragment).setVisibility(View.GONE);
        if (info.isUpdated()) {
            UpdateFragment.getMessageText(callback.owner.fragment).setText(info.getMessage().toUpperCase());
        }else {
            UpdateFragment.getCheckButton(callback.owner.fragment).setVisibility(View.GONE);
            UpdateFragment.getUpdateButton(callback.owner.fragment).setVisibility(View.VISIBLE);
            UpdateFragment.getCancelButton(callback.owner.fragment).setVisibility(View.VISIBLE);
            UpdateFragment.getMessageText(callback.owner.fragment).setText(info.getMessage().toUpperCase());
        }
    }
}
