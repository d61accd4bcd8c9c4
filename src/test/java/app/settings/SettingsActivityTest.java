/*
 * Opens the Settings activity under Robolectric at a landscape TV size after a login, then walks
 * each section through its header list: account, player and encoding, subtitles, remotes, remote
 * keys, update, about, VPN and system settings. The helpers open the activity, drain the main
 * looper, click headers by position and send key down/up pairs, so most tests click or press and
 * then idle before they assert. Choices persist through AppState and through the Paper book under
 * subtitles_config, remote_keys_config and REMOTES. The After hook deletes the two config keys and
 * resets the server's latest version so one test does not leak into the next.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.esp.technology.orca.vpn.R;
import com.rbs.tv.vpn.ui.VpnActivity;
import com.valvafen.orcatv.presentation.OrcaTvApplication;
import com.valvafen.orcatv.presentation.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.epg.model.Countable;
import app.epg.model.Options;
import app.core.tv.ui.settings.panels.AccountFragment;
import app.core.tv.ui.settings.panels.RemoteFragment;
import app.settings.panels.RemoteKeysFragment;
import app.settings.panels.SubtitlesConfigFragment;
import app.store.AppState;
import app.store.Request2;
import app.subtitles.config.SubtitlesConfig;
import app.subtitles.style.SubtitleStyle;
import io.paperdb.Paper;
import server.ApiServer;
import testsupport.Login;
import testsupport.Wait;

/** Settings, opened the way home and live TV open it, after a login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class SettingsActivityTest {
    /**
     * Set by open() and null until then, so every test calls open() before it uses the view
     * helpers.
     */
    SettingsActivity activity;

    @Before
    public void login() {
        Login.afterLogin();
    }

    @After
    public void close() {
        // Restores the version the update check compares against, because the update test raises
        // it.
        ApiServer.latestVersion = "3.2.0.0-vpn";
        Paper.book().delete("remote_keys_config");
        Paper.book().delete("subtitles_config");
    }

    void open() {
        // setup() runs the lifecycle through resume, so the first fragment is attached by the time
        // this returns.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
    }

    static void idle() {
        // Runs the tasks posted to the main thread; fragment changes and posted click work only
        // take effect after this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a header, as OK on the list does. */
    void section(int index) {
        // Header positions follow the list order the tests rely on: 1 player and encoding, 2
        // subtitles, 3 remotes, 4 remote keys, 5 update, 6 about, 7 VPN, 8 system settings.
        ListView headers = activity.headerList;
        // getChildAt counts only the rows that exist on screen, so this works while every header
        // fits in the list.
        headers.performItemClick(headers.getChildAt(index), index, index);
        idle();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Moves the focus there, as the D-pad does. */
    void focus(int id) {
        view(id).requestFocus();
        // Also sets the shadow's current focus, so key events dispatched to the activity see this
        // view as the focused one.
        shadowOf(activity).setCurrentFocus(view(id));
    }

    void press(int keyCode) {
        // Sends both halves of a key press, because a handler may act on either the down or the up
        // event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    @Test
    public void opensOnAccountAndTheHeadersSwitchSections() {
        open();
        // Account is the section shown on open, before any header is clicked.
        assertTrue(activity.getCurrentFragment() instanceof AccountFragment);
        section(2);
        assertTrue(activity.getCurrentFragment() instanceof SubtitlesConfigFragment);
        section(4);
        assertTrue(activity.getCurrentFragment() instanceof RemoteKeysFragment);
    }

    @Test
    public void inOfflineRestoreModeSettingsRefuses() {
        // With the offline restore flag on, Settings finishes at once and shows a toast.
        AppState.INSTANCE.setEnabled(true);
        open();
        assertTrue(activity.isFinishing());
        assertEquals("Settings is not available, You should restart the application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountShowsTheLoginsUserExpiryAndMac() {
        open();
        Request2 login = AppState.INSTANCE.getCurrentRequest();
        assertEquals("User name: viewer", text(R.id.account_user));
        assertEquals("Expiry date: 2030-12-31", text(R.id.account_expiry));
        // The MAC line shows the value of the login request's getLanguage.
        assertEquals("MAC address: " + login.getLanguage(), text(R.id.account_mac));
    }

    @Test
    public void encodingAndPlayerChoicesAreSavedForLiveTv() {
        open();
        section(1);
        view(R.id.player_native).performClick();
        view(R.id.encoding_hls).performClick();
        // The native player button stores player 4, and choosing HLS makes the first channel's
        // playback URL end in .m3u8.
        assertEquals(4, AppState.INSTANCE.getPlayer());
        assertTrue(AppState.INSTANCE.getSelectedShow().getGroups().get(0).getItems().get(0).getPlaybackUrl().endsWith(".m3u8"));

        view(R.id.player_default).performClick();
        view(R.id.encoding_default).performClick();
        // The default buttons store player -1 and encoding "default".
        assertEquals(-1, AppState.INSTANCE.getPlayer());
        assertEquals("default", AppState.INSTANCE.getEncoding());
    }

    @Test
    public void subtitleSizeColourAndPositionAreSavedAndReopened() {
        // Cleared first, so the wait below can only be satisfied by the save this test makes.
        Paper.book().delete("subtitles_config");
        open();
        section(2);
        SubtitlesConfigFragment panel = (SubtitlesConfigFragment) activity.getCurrentFragment();
        // One step right on size and on position, plus colour index 5, give text size 32, position
        // Top and yellow, as read back below.
        view(R.id.text_size_list_select_right).performClick();
        view(R.id.text_position_list_select_right).performClick();
        panel.colorSpinner.setSelection(5);
        view(R.id.config_subtitle_btn_save).performClick();
        // The entry is polled for rather than read at once, because the write may finish after the
        // click returns.
        Wait.until(() -> Paper.book().read("subtitles_config") != null);

        SubtitlesConfig saved = Paper.book().read("subtitles_config");
        assertEquals(32, saved.getTextSize());
        assertEquals(Color.YELLOW, saved.getTextColor());
        assertEquals("Top", saved.getPositionName());
        Wait.until(() -> "Subtitle settings saved".equals(ShadowToast.getTextOfLatestToast()));

        section(2);
        // Reopening the section must restore the spinners from the saved config: position index 1
        // is Top, size index 11 is 32, and colour index 5 is yellow.
        SubtitlesConfigFragment reopened = (SubtitlesConfigFragment) activity.getCurrentFragment();
        Wait.until(() -> reopened.positionSpinner.getSelectedItemPosition() == 1);
        assertEquals(11, reopened.textSizeSpinner.getSelectedItemPosition());
        assertEquals(5, reopened.colorSpinner.getSelectedItemPosition());
    }

    @Test
    public void remotesAreListedAndOneIsRemoved() {
        Map<String, String> remotes = new HashMap<>();
        remotes.put("phone-1", "Phone");
        remotes.put("tablet-2", "Tablet");
        // Writes two remotes before the activity opens and clears the AppState copy, so the panel
        // has to load them from Paper.
        Paper.book().write("REMOTES", remotes);
        AppState.INSTANCE.remotes = null;
        open();
        section(3);
        RemoteFragment panel = (RemoteFragment) activity.getCurrentFragment();
        assertEquals(View.GONE, view(R.id.remote_empty).getVisibility());
        // Two remotes give three children; the loop below skips child 0 because the first row is
        // not a remote entry.
        assertEquals(3, panel.remoteList.getChildCount());

        View phone = null;
        // HashMap order is not fixed, so the Phone row is found by its label rather than by its
        // position.
        for (int i = 1; i < 3; i++) {
            if (((TextView) panel.remoteList.getChildAt(i)).getText().toString().equals("Remove Phone")) {
                phone = panel.remoteList.getChildAt(i);
            }
        }
        phone.performClick();
        assertEquals(2, panel.remoteList.getChildCount());
        Map<String, String> kept = Paper.book().read("REMOTES");
        // Removing a row also rewrites REMOTES in Paper, not just the list.
        assertEquals("{tablet-2=Tablet}", kept.toString());
    }

    @Test
    public void keysAreAssignedSavedOnceAndKeptAcrossSaves() throws InterruptedException {
        Paper.book().delete("remote_keys_config");
        open();
        section(4);
        focus(R.id.config_search_container);
        // Pressing centre on the search row opens the key chooser.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, view(R.id.choosing_btn_container).getVisibility());
        // Digit keys are refused with a message; PROG_BLUE is then accepted, and the save button
        // appears.
        press(KeyEvent.KEYCODE_5);
        assertEquals("This key can not be assigned, please choose another one", text(R.id.choosing_btn_message));
        press(KeyEvent.KEYCODE_PROG_BLUE);
        assertEquals(View.VISIBLE, view(R.id.remote_keys_save).getVisibility());
        focus(R.id.remote_keys_save);
        // Counts toasts before saving to prove that one save shows exactly one toast; the sleep
        // and idle give any second toast time to appear.
        int toasts = ShadowToast.shownToastCount();
        press(KeyEvent.KEYCODE_ENTER);
        Wait.until(() -> Paper.book().read("remote_keys_config") != null);
        Wait.until(() -> ShadowToast.shownToastCount() > toasts);
        Thread.sleep(200);
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // The second round binds history to rewind, and the search binding from the first save
        // must survive this save.
        section(4);
        focus(R.id.config_history_container);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_MEDIA_REWIND);
        focus(R.id.remote_keys_save);
        press(KeyEvent.KEYCODE_ENTER);
        // The entry already exists from the first save, so the wait keys on the history field
        // becoming non-zero.
        Wait.until(() -> ((SubtitleStyle) Paper.book().read("remote_keys_config")).getFontColorIndex() != 0);
        SubtitleStyle keys = Paper.book().read("remote_keys_config");
        // In the saved SubtitleStyle, the search binding is held in getPosition and the history
        // binding in getFontColorIndex.
        assertEquals(KeyEvent.KEYCODE_PROG_BLUE, keys.getPosition());
        assertEquals(KeyEvent.KEYCODE_MEDIA_REWIND, keys.getFontColorIndex());
    }

    @Test
    public void checkShowsTheServersAnswerThenTheApkIsDownloadedAndHandedOn() {
        open();
        section(5);
        view(R.id.btn_check).performClick();
        Wait.until(() -> view(R.id.update_loading).getVisibility() == View.GONE);
        // When the server's latest version equals the installed one, the message says so and the
        // update button stays hidden.
        assertEquals("VERSION 3.2.0.0-VPN IS THE LATEST VERSION", text(R.id.update_message));
        assertEquals(View.GONE, view(R.id.btn_update).getVisibility());

        // Raising the server's version makes the next check offer the update.
        ApiServer.latestVersion = "3.3.0.0-vpn";
        view(R.id.btn_check).performClick();
        Wait.until(() -> view(R.id.btn_update).getVisibility() == View.VISIBLE);
        assertEquals("VERSION 3.3.0.0-VPN IS AVAILABLE, YOU HAVE 3.2.0.0-VPN", text(R.id.update_message));

        // The storage permission and the Downloads directory have to be in place before the
        // download can write the APK.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        view(R.id.btn_update).performClick();
        idle();
        Wait.until(() -> view(R.id.update_info_container).getVisibility() == View.VISIBLE);
        // Shows 100 % once the download finishes; install then hands the file over with an
        // ACTION_VIEW intent of the package-archive type.
        assertEquals("100 %", text(R.id.progressPercent));
        view(R.id.update_info_btn_install).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/orcaupdate.apk"));
    }

    @Test
    public void anUnreachableServerShowsNoData() {
        open();
        section(5);
        // A loopback port with no server makes the check fail: the message reads No Data and the
        // check button stays visible.
        app.util.ApiEndpoints.baseUrl = "http://127.0.0.1:9/api/";
        view(R.id.btn_check).performClick();
        Wait.until(() -> "No Data".equals(text(R.id.update_message)));
        assertEquals(View.VISIBLE, view(R.id.btn_check).getVisibility());
    }

    @Test
    public void aboutOpensItsLink() {
        open();
        section(6);
        view(R.id.txt_about).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link opened is the about_text string resource itself.
        assertEquals(activity.getString(R.string.about_text_should_be_in_here), link.getDataString());
    }

    @Test
    public void vpnOpensTheVpnScreenWithTheProxyPathOfTheLogin() {
        open();
        section(7);
        Intent vpn = shadowOf(activity).getNextStartedActivity();
        assertEquals(VpnActivity.class.getName(), vpn.getComponent().getClassName());
        assertTrue(vpn.getStringExtra("path").startsWith("ss://"));
        assertEquals(SettingsStore.getProxyUrl(), vpn.getStringExtra("path"));
    }

    @Test
    public void systemSettingsOpensAndroidsSettings() {
        open();
        section(8);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void busCommandsOpenASectionAndTheExitPushCountsDown() {
        open();
        // A Countable with count 3 posted on the app bus opens header 3, the remotes section.
        OrcaTvApplication.eventBus.post(new Countable() {
            @Override
            public int getCount() {
                return 3;
            }
        });
        idle();
        assertTrue(activity.getCurrentFragment() instanceof RemoteFragment);

        Map<String, String> push = new HashMap<>();
        push.put("exit", "true");
        OrcaTvApplication.eventBus.post(new Options(push));
        // After 1.1 s of an exit push, the countdown reads 4, so it started above 4 and ticks once
        // a second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, view(R.id.settings_shutdown_message_container).getVisibility());
        assertEquals(activity.getString(R.string.close) + 4 + activity.getString(R.string.sec), text(R.id.settings_shutdown_message));
    }
}
