/*
 * Hosts the settings screen, where a list of nine headers maps each position through showSection
 * to a panel fragment in R.id.container, or to the VPN screen or the system settings. A position
 * can come from a click or from a Countable event. While a RemoteKeysFragment is the current
 * panel, key presses and back presses go to it first, so remote keys can be captured and assigned
 * instead of moving focus. EventBus events can close the screen, switch the section or start a
 * five-second exit countdown that shows shutdownMessageContainer. ExitHandler and
 * getShutdownMessage let that countdown reach this activity, and the radio buttons in the panels
 * write encoding and player choices straight into AppState.INSTANCE.
 */
package com.valvafen.orcatv.presentation.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;
import com.rbs.tv.vpn.ui.VpnActivity;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.splash.SplashActivity;

import app.epg.model.Countable;
import app.epg.model.Options;
import app.epg.model.Schedule;
import app.store.AppState;
import app.settings.exit.ExitCountdownTimer;
import app.settings.panels.AboutFragment;
import app.core.tv.ui.settings.panels.AccountFragment;
import app.settings.panels.EncodingFragment;
import app.core.tv.ui.settings.panels.RemoteFragment;
import app.settings.panels.RemoteKeysFragment;
import app.settings.panels.SubtitlesConfigFragment;
import app.splash.fragment.UpdateFragment;
import app.core.tv.vpn.config.VpnPaths;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

public class SettingsActivity extends BaseActivity {


    public ListView headerList;
    public RelativeLayout shutdownMessageContainer;
    public TextView shutdownMessage;

    /** Hands this screen to the exit countdown. */
    public class ExitHandler {
        /**
         * Captures the enclosing activity, so the countdown, which receives only this handler, can
         * reach the screen it belongs to.
         */
        public final SettingsActivity activity = SettingsActivity.this;
    }

    /**
     * Static accessor for the countdown text view; it returns null until onCreate has looked the
     * view up.
     */
    public static TextView getShutdownMessage(SettingsActivity activity) {
        return activity.shutdownMessage;
    }


    /**
     * True only when the view holding focus is the header list itself; dispatchKeyEvent uses this
     * so that Enter on the list is not taken as a key-assignment action.
     */
    public final boolean isHeaderListFocused()
    {
        View focusedView = getCurrentFocus();
        return focusedView != null && focusedView.getId() == R.id.header_list;
    }

    /**
     * Positions follow the order of the headers array in onCreate, so reordering one means
     * reordering the other. Positions 0–6 swap the panel in the container, while 7 and 8 open
     * another activity and leave the current panel in place. Any other position does nothing.
     */
    public final void showSection(int position)
    {
            switch (position)
            {
                case 0:
                    replaceFragment(R.id.container, AccountFragment.newInstance());
                    break;
                case 1:
                    replaceFragment(R.id.container, EncodingFragment.newInstance());
                    break;
                case 2:
                    replaceFragment(R.id.container, SubtitlesConfigFragment.newInstance());
                    break;
                case 3:
                    replaceFragment(R.id.container, RemoteFragment.newInstance());
                    break;
                case 4:
                    replaceFragment(R.id.container, RemoteKeysFragment.newInstance());
                    break;
                case 5:
                    // Fully qualified because the imported UpdateFragment is a different class,
                    // which showUpdateScreen uses.
                    replaceFragment(R.id.container, app.settings.panels.UpdateFragment.newInstance());
                    break;
                case 6:
                    replaceFragment(R.id.container, AboutFragment.newInstance());
                    break;
                case 7:
                    Intent intent = new Intent(this, VpnActivity.class);
                    // VpnActivity receives the path under the extra key "path".
                    intent.putExtra("path", VpnPaths.getPath());
                    startActivity(intent);
                    break;
                case 8:
                    // Started with request code 0; nothing in this class handles the result.
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS),0);
                    break;
            }

    }

    /**
     * Resets the text color of all header items to white.
     */
    public final void resetHeaderColors() {
        // Only rows currently laid out are children of a ListView, so the loop covers only those
        // rows.
        for (int i = 0; i < headerList.getChildCount(); i++) {
            View view = headerList.getChildAt(i);
            TextView headerTitle = view.findViewById(R.id.setting_text_view_item);
            headerTitle.setTextColor(Color.WHITE);
        }

    }
    /**
     * When permission is not yet granted, the request is made and no fragment is shown; nothing in
     * this class retries afterwards.
     */
    public void showUpdateScreen(String url){
        if (checkStoragePermission()) {
            Bundle args = new Bundle();
            args.putString("UPDATE_URL", url);

            UpdateFragment updateFragment = new UpdateFragment();
            updateFragment.setArguments(args);
            replaceFragment(R.id.container, updateFragment);

            // Passes the fragment now in the container, so progress and the final status appear on
            // this screen while the download runs on its own thread.
            SplashActivity.downloadUpdate(url, this, updateFragment);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Fragment currentFragment = getCurrentFragment();
        // Only key-down events are intercepted, and only while the remote-keys panel is showing;
        // key-up events and all other panels fall through to default handling.
        if(currentFragment instanceof RemoteKeysFragment && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With focus inside the panel, an Enter or center press saves the configuration when
            // the save button is focused and otherwise opens the choice prompt. If the prompt is
            // already open the press is swallowed, so it does not reopen. When the header list has
            // focus, the press falls through so the list can open a section.
            if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if(!this.isHeaderListFocused()) {
                    if(((RemoteKeysFragment) currentFragment).isSaveButtonFocused()) {
                        ((RemoteKeysFragment) currentFragment).startSaveConfig();
                        return true;
                    } else {
                        if(((RemoteKeysFragment)currentFragment).isChoosingVisible()) return true;
                        else {
                            ((RemoteKeysFragment) currentFragment).showChoosePrompt();
                            return true;
                        }
                    }
                }
            } else {
                // While the prompt is visible, any other key becomes the new binding for the
                // focused row: its key code is passed with the view id from getFocusedViewId. Back
                // is let through so that onBackPressed can close the prompt.
                int currentFocus = ((RemoteKeysFragment)currentFragment).getFocusedViewId();
                if(((RemoteKeysFragment) currentFragment).isChoosingVisible()) {
                    if (KeyEvent.KEYCODE_BACK != event.getKeyCode()) {
                        ((RemoteKeysFragment) currentFragment).onKeyAssigned(event.getKeyCode(), currentFocus);
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * EventBus may call this off the main thread, so the UI work is posted to it. A value of
     * "true" under any key containing "exit" starts the countdown.
     */
    @Subscribe
    public void getNotificationData(Options event) {
        Map<String, String> value = event.getValues();
        for (String key : value.keySet()) {
            if (key.contains("exit")) {
                if (value.get(key).equals("true"))
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shutdownMessageContainer.setVisibility(View.VISIBLE);
                            // Runs 5000 ms in total with 1000 ms ticks; the timer gets an
                            // ExitHandler so it can reach shutdownMessage through this activity.
                            new ExitCountdownTimer(new ExitHandler(), 5000, 1000).start();
                        }
                    });
            }
        }

    }



    /**
     * Any Schedule event closes this screen, whatever it contains.
     */
    @Subscribe
    public void onBack(final Schedule event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * The event's count is used directly as a header position, with the same mapping as a click.
     */
    @Subscribe
    public void onShowSection(final Countable event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSection(event.getCount());
            }
        });
    }

    @Override
    public void onBackPressed() {
  // While the key-choice prompt is open, back closes it and returns to the save button instead of
  // leaving the screen.
  Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof RemoteKeysFragment) {
            if (((RemoteKeysFragment) currentFragment).isChoosingVisible())
                ((RemoteKeysFragment) currentFragment).showSaveButton();
            else super.onBackPressed();
        } else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // check if app is not available, finish
        if (AppState.INSTANCE.isEnabled()) {
            // Reached when AppState.INSTANCE.isEnabled() returns true. Returning right after
            // finish leaves headerList and the shutdown views unset, and nothing later in onCreate
            // runs.
            Toast.makeText(getApplicationContext(), "Settings is not available, You should restart the application", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        shutdownMessageContainer = findViewById(R.id.settings_shutdown_message_container);
        shutdownMessage = findViewById(R.id.settings_shutdown_message);


        // Array index is the position that showSection handles, from 0 for the account panel to 8
        // for the system settings.
        final String[] headers = new String[]{getString(R.string.account)
                , getString(R.string.encoding)
                , getString(R.string.subtitles)
                , getString(R.string.remote)
                , getString(R.string.remote_config)
                , getString(R.string.updates)
                , getString(R.string.about)
                , getString(R.string.vpn)
                , getString(R.string.sys_settings)};
        headerList = findViewById(R.id.header_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.settings_list_item, headers);
        // Moving the D-pad selection only highlights the row; the panel changes only on a click.
        headerList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id)
            {
                resetHeaderColors();
                TextView headerTitle = view.findViewById(R.id.setting_text_view_item);
                headerTitle.setTextColor(getResources().getColor(R.color.color_backgroung_list_setting));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        headerList.setAdapter(adapter);
        headerList.setFocusableInTouchMode(true);
        headerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row 0 is checked and selected and the account panel is loaded, so the first highlight
        // matches the panel shown.
        headerList.setItemChecked(0, true);
        headerList.setItemsCanFocus(true);
        headerList.setSelection(0);
        replaceFragment(R.id.container, AccountFragment.newInstance());
        // A click both highlights the row and opens the section at that index.
        headerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onItemClick(AdapterView<?> av, View view, int index, long id) {
                resetHeaderColors();
                TextView headerTitle = view.findViewById(R.id.setting_text_view_item);
                headerTitle.setTextColor(getResources().getColor(R.color.color_backgroung_list_setting));
                showSection(index);
            }
        });

    }

    /**
     * Only a button that is now checked writes its value, so a click that leaves it unchecked
     * changes nothing. Players are stored as numbers 0–4, with -1 for the default entry.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        AppState state = AppState.INSTANCE;
        // Check which radio button was clicked
        switch (view.getId()) {

            case R.id.encoding_mpeg:
                if (checked)
                     state.setEncoding("mpeg");
                break;
            case R.id.encoding_default:
                if (checked)
                    state.setEncoding("default");
                break;
            case R.id.encoding_hls:
                if (checked)
                    state.setEncoding("hls");
                break;
            case R.id.player_exo:
                if (checked)
                     state.setPlayer(0);
                break;
            case R.id.player_vlc:
                if (checked)
                    state.setPlayer(1);
                break;
            case R.id.player_ijk:
                if (checked)
                    state.setPlayer(2);
                break;
            case R.id.player_easy:
                if (checked)
                    state.setPlayer(3);
                break;
            case R.id.player_native:
                if (checked)
                    state.setPlayer(4);
                break;
            case R.id.player_default:
                if (checked)
                    state.setPlayer(-1);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends "sc_config" on every resume, including a return from the VPN screen or the system
        // settings.
        sendChannel("sc_config");
    }

    /**
     * Returns the panel now in R.id.container, or null before the first replace.
     */
    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * On API 23 and later, a missing permission is requested with request code 1 and false is
     * returned. Earlier versions grant it at install time, so they always return true.
     */
    public boolean checkStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

}
