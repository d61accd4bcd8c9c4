/*
 * Lets the user bind remote-control keys to five shortcut containers and save them. Focus changes
 * scale the containers and tint their labels. onKeyAssigned takes a pressed key code and a
 * container id, rejects reserved keys, records the code in the SubtitleStyle config and swaps the
 * chooser prompt for the save button. startSaveConfig then writes that config with Paper on a
 * background thread through RemoteKeysSaveRunnable, under the same key that onCreateView reads.
 */
package app.settings.panels;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.subtitles.style.SubtitleStyle;

import com.esp.technology.orca.vpn.R;

import io.paperdb.Paper;

public class RemoteKeysFragment extends Fragment implements View.OnFocusChangeListener {

    public LinearLayout favContainer;
    public LinearLayout searchContainer;
    public LinearLayout settingsContainer;
    public LinearLayout historyContainer;
    public LinearLayout infoContainer;
    public TextView favText;
    public TextView searchText;
    public TextView settingsText;
    public TextView historyText;
    public TextView infoText;
    /**
     * Scale used by onFocusChange: 1.10 enlarges a focused container by 10%, and 1.0 restores it.
     */
    public float focusScale = 1.10f;
    public float unfocusScale = 1.0f;
    /**
     * Label colour for a focused container, loaded from colorHover in onCreateView.
     */
    public int highlightColor;
    public RelativeLayout choosingContainer;
    public TextView choosingMessage;
    /**
     * Holds the key codes being assigned; it is loaded in onCreateView and read by
     * RemoteKeysSaveRunnable through getConfig.
     */
    public SubtitleStyle config;
    public Button saveButton;

    public static RemoteKeysFragment newInstance() {
        return new RemoteKeysFragment();
    }

    /**
     * Returns the id of the activity's focused view, or 0 when nothing has focus; getActivity must
     * be non-null, so call this only while attached.
     */
    public int getFocusedViewId() {
        View focused = getActivity().getCurrentFocus();

        if (focused != null)
            return focused.getId();

        return 0;
    }

    /**
     * Ends a choice by hiding the prompt container and showing the save button; showChoosePrompt
     * does the reverse.
     */
    public void showSaveButton() {
        choosingContainer.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
    }

    public boolean isChoosingVisible() {
        return choosingContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isSaveButtonFocused() {
        return getFocusedViewId() == R.id.remote_keys_save;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remote_keys_config, container, false);

        favContainer = view.findViewById(R.id.config_fav_container);
        searchContainer = view.findViewById(R.id.config_search_container);
        settingsContainer = view.findViewById(R.id.config_settings_container);
        historyContainer = view.findViewById(R.id.config_history_container);
        infoContainer = view.findViewById(R.id.config_info_container);

        favText = view.findViewById(R.id.config_fav_text);
        searchText = view.findViewById(R.id.config_search_text);
        settingsText = view.findViewById(R.id.config_settings_text);
        historyText = view.findViewById(R.id.config_history_text);
        infoText = view.findViewById(R.id.config_info_text);

        choosingContainer = view.findViewById(R.id.choosing_btn_container);
        choosingMessage = view.findViewById(R.id.choosing_btn_message);
        saveButton = view.findViewById(R.id.remote_keys_save);

        // The fragment itself handles focus for all five containers, and onFocusChange tells them
        // apart by id.
        favContainer.setOnFocusChangeListener(this);
        searchContainer.setOnFocusChangeListener(this);
        settingsContainer.setOnFocusChangeListener(this);
        historyContainer.setOnFocusChangeListener(this);
        infoContainer.setOnFocusChangeListener(this);

        highlightColor = getResources().getColor(R.color.colorHover);

        // Starts from the saved config, so saving keeps the keys assigned before; assignments not
        // yet saved are lost when the view is recreated.
        config = Paper.book().read("remote_keys_config", new SubtitleStyle());

        return view;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Both axes use the same factor, so a focused container grows 10% without changing shape.
        v.animate()
                .scaleY(hasFocus ? focusScale : unfocusScale)
                .scaleX(hasFocus ? focusScale : unfocusScale).start();

        // Only the label of the container that fired changes: highlight on gain, white on loss;
        // other views fall to default.
        switch (v.getId()) {
            case R.id.config_fav_container:
                this.favText.setTextColor(hasFocus ? highlightColor : Color.WHITE);
                break;
            case R.id.config_search_container:
                this.searchText.setTextColor(hasFocus ? highlightColor : Color.WHITE);
                break;
            case R.id.config_settings_container:
                this.settingsText.setTextColor(hasFocus ? highlightColor : Color.WHITE);
                break;
            case R.id.config_history_container:
                this.historyText.setTextColor(hasFocus ? highlightColor : Color.WHITE);
                break;
            case R.id.config_info_container:
                this.infoText.setTextColor(hasFocus ? highlightColor : Color.WHITE);
                break;
            default:
                break;
        }
    }

    public void startSaveConfig() {
        // Runs the disk write off the calling thread; RemoteKeysSaveRunnable posts the toast back.
        new Thread(new RemoteKeysSaveRunnable(this)).start();
    }

    public void onKeyAssigned(int keyCode, int id) {
        // An id of 0, which getFocusedViewId returns when nothing is focused, is ignored and
        // leaves the prompt as it was.
        if (id != 0) {
            boolean isKeyReserved = isReservedKey(keyCode);

            if (!isKeyReserved) {
                // Each container stores the raw key code in a different config field; for example,
                // the search container's key goes to setPosition. An id outside the five still
                // toasts and shows the save button but changes no field.
                switch (id) {
                    case R.id.config_fav_container:
                        config.setTextSize(keyCode);
                        break;
                    case R.id.config_search_container:
                        config.setPosition(keyCode);
                        break;
                    case R.id.config_history_container:
                        config.setFontColorIndex(keyCode);
                        break;
                    case R.id.config_info_container:
                        config.setFontIndex(keyCode);
                        break;
                    case R.id.config_settings_container:
                        config.setBackgroundIndex(keyCode);
                        break;
                }

                Toast.makeText(getContext(), R.string.btn_modified, Toast.LENGTH_SHORT).show();

                showSaveButton();
            } else {
                // A reserved key keeps the chooser open and turns its message red.
                choosingMessage.setText(R.string.remote_keys_invalid_choice);
                choosingMessage.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    // Digit, D-pad and confirm keys cannot be assigned to a shortcut
    public final boolean isReservedKey(int keyCode) {
        // For example, KEYCODE_5 or KEYCODE_ENTER returns true, while a colour or media key
        // returns false and can be assigned.
        return keyCode == KeyEvent.KEYCODE_0
                || keyCode == KeyEvent.KEYCODE_1
                || keyCode == KeyEvent.KEYCODE_2
                || keyCode == KeyEvent.KEYCODE_3
                || keyCode == KeyEvent.KEYCODE_4
                || keyCode == KeyEvent.KEYCODE_5
                || keyCode == KeyEvent.KEYCODE_6
                || keyCode == KeyEvent.KEYCODE_7
                || keyCode == KeyEvent.KEYCODE_8
                || keyCode == KeyEvent.KEYCODE_9
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public void showChoosePrompt() {
        // Resets the text and colour as well, because a rejected key leaves the red invalid-choice
        // message behind.
        choosingMessage.setText(R.string.would_please_choose_a_button);
        choosingMessage.setTextColor(getResources().getColor(R.color.focused_tv_number_color));
        choosingContainer.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
    }

    /**
     * Static accessor that RemoteKeysSaveRunnable uses to read the config from its background
     * thread.
     */
    public static SubtitleStyle getConfig(RemoteKeysFragment fragment) {
        return fragment.config;
    }
}
