/*
 * Drives the check-for-update panel. The check button shows the loading layout and starts
 * UpdateCheckRunnable on a new thread. The answer comes back through CheckUpdateCallback, which
 * stores the UpdateInfo and changes the views on the UI thread through the static accessors.
 * Cancel returns the buttons and the message to the check state, and Update passes the stored URL
 * to the host SettingsActivity.
 */
package app.settings.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.update.UpdateInfo;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.settings.SettingsActivity;

public class UpdateFragment extends Fragment implements View.OnClickListener {
    public Button checkButton;
    public Button updateButton;
    public Button cancelButton;
    public TextView messageText;
    public RelativeLayout loadingLayout;
    /**
     * Last result stored by setUpdateInfo; null until a check reports an update result.
     */
    public UpdateInfo updateInfo;

    public static UpdateFragment newInstance() {
        return new UpdateFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_update, container, false);

        checkButton = view.findViewById(R.id.btn_check);
        cancelButton = view.findViewById(R.id.btn_cancel);
        updateButton = view.findViewById(R.id.btn_update);

        messageText = view.findViewById(R.id.update_message);
        loadingLayout = view.findViewById(R.id.update_loading);

        // One listener serves all three buttons, and onClick tells them apart by id.
        checkButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                // ShowMessageRunnable or UpdateResultRunnable hides the loading layout again when
                // the check answers; if the fragment is not visible by then, the answer is dropped
                // and the layout stays shown.
                loadingLayout.setVisibility(View.VISIBLE);
                startUpdateCheck();
                break;
            case R.id.btn_cancel:
                // Undoes UpdateResultRunnable's swap: it hides update and cancel, shows check
                // again and resets the message.
                cancelButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
                checkButton.setVisibility(View.VISIBLE);
                messageText.setText(getResources().getString(R.string.check_for_updates));

                break;
            case R.id.btn_update:

                ((SettingsActivity)getActivity()).showUpdateScreen(updateInfo.getUrl());

                break;
        }
    }

    public final void startUpdateCheck() {
        // Each click starts a new thread, so repeated clicks run checks side by side.
        new Thread(new UpdateCheckRunnable(this)).start();
    }

    public static RelativeLayout getLoadingLayout(UpdateFragment fragment) {
        return fragment.loadingLayout;
    }

    public static TextView getMessageText(UpdateFragment fragment) {
        return fragment.messageText;
    }

    public static Button getUpdateButton(UpdateFragment fragment) {
        return fragment.updateButton;
    }

    public static Button getCancelButton(UpdateFragment fragment) {
        return fragment.cancelButton;
    }

    public static Button getCheckButton(UpdateFragment fragment) {
        return fragment.checkButton;
    }

    public static UpdateInfo setUpdateInfo(UpdateFragment fragment, UpdateInfo updateInfo) {
        fragment.updateInfo = updateInfo;
        return updateInfo;
    }
}
