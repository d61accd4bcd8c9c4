/*
 * Runs SplashActivity's start-up chain against the server that Login.server() provides. shown()
 * waits until a given fragment sits in R.id.container with its view created. Tests cover the
 * refused login, missing network followed by a retry, a refused storage permission, an unreachable
 * server falling back to saved data, the activation code form, and a mandatory update through
 * download to install. ApiServer.latestVersion is static, so it is reset after each test because
 * the update test raises it.
 */
package com.valvafen.orcatv.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.main.MainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.splash.fragment.ErrorFragment;
import app.splash.fragment.LoginFragment;
import app.splash.fragment.UpdateFragment;
import app.store.AppState;
import app.util.ApiEndpoints;
import server.ApiServer;
import testsupport.Login;
import testsupport.Wait;

/** The start-up screens. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void reset() {
        ApiServer.latestVersion = "3.2.0.0-vpn";
    }

    private static SplashActivity splash() {
        Login.server();
        // The storage permission is granted before building; without it the splash asks for it and
        // stops at an error, as the permission test shows.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static <T extends Fragment> T shown(SplashActivity activity, Class<T> type) {
        // A fragment can be attached before its view exists, so both checks are needed or text()
        // would throw.
        Wait.until(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container))
                && activity.getSupportFragmentManager().findFragmentById(R.id.container).getView() != null);
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theRefusedLoginShowsTheServersMessageWithTheCodeButton() {
        SplashActivity activity = splash();
        ErrorFragment error = shown(activity, ErrorFragment.class);
        assertTrue(text(error, R.id.error_message).contains("is not activated"));
        assertEquals(View.VISIBLE, error.getView().findViewById(R.id.btn_code).getVisibility());
    }

    @Test
    public void withoutNetworkTheErrorSaysSoAndRetryRunsTheChainAgain() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        NetworkInfo network = manager.getActiveNetworkInfo();
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity activity = splash();
        ErrorFragment error = shown(activity, ErrorFragment.class);
        assertEquals("Please check your internet Connection", text(error, R.id.error_message));
        // The code button is hidden for a network error but shown for a refused login.
        assertEquals(View.GONE, error.getView().findViewById(R.id.btn_code).getVisibility());

        Shadows.shadowOf(manager).setActiveNetworkInfo(network);
        error.getView().findViewById(R.id.btn_retry).performClick();
        // Compared by identity, so the wait ends only when the retry has put a new ErrorFragment
        // in place, not the old one.
        Wait.until(() -> activity.errorFragment != error && activity.errorFragment != null);
        assertTrue(text(shown(activity, ErrorFragment.class), R.id.error_message).contains("is not activated"));
    }

    @Test
    public void aRefusedStoragePermissionSendsRetryToTheAppsSettings() {
        // No grant this time, so the activity requests the permission and, refused, shows the
        // error.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        ErrorFragment error = shown(activity, ErrorFragment.class);
        error.getView().findViewById(R.id.btn_retry).performClick();
        Intent settings = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Retry opens this app's details page in system settings and closes the splash.
        assertEquals("package:com.esp.technology.orca.vpn", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnreachableServerOpensHomeFromTheSavedTvData() {
        Login.afterLogin();
        // No server answers at this address, so the splash opens home from the data
        // Login.afterLogin() left and marks AppState enabled.
        ApiEndpoints.baseUrl = "http://127.0.0.1:9/api/";
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Wait.until(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppState.INSTANCE.isEnabled());
    }

    @Test
    public void theCodeFormShowsTheRefusalInRedAndStaysUsable() {
        SplashActivity activity = splash();
        shown(activity, ErrorFragment.class).getView().findViewById(R.id.btn_code).performClick();
        LoginFragment login = shown(activity, LoginFragment.class);
        assertTrue(text(login, R.id.mac_address).startsWith("Device mac address: "));
        ((EditText) login.getView().findViewById(R.id.et_code)).setText("7788");
        login.getView().findViewById(R.id.btn_login).performClick();
        // The message first reads "Can not access server"; after 200 ms more it reads the refusal
        // in red.
        Wait.until(() -> text(login, R.id.txt_message).startsWith("Can not access server"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView message = login.getView().findViewById(R.id.txt_message);
        assertTrue(message.getText().toString().contains("is not valid"));
        assertEquals(Color.RED, message.getCurrentTextColor());
        assertEquals(View.VISIBLE, login.getView().findViewById(R.id.btn_login).getVisibility());
        // The code field is emptied and the login button stays, so another code can be typed.
        assertEquals("", text(login, R.id.et_code));

        login.getView().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMandatoryUpdateDownloadsThenInstallHandsTheApkOn() {
        ApiServer.latestVersion = "3.3.0.0-vpn";
        SplashActivity activity = splash();
        UpdateFragment update = shown(activity, UpdateFragment.class);
        Button install = update.getView().findViewById(R.id.update_info_btn_install);
        // The install button appears once the download is complete, with progress at 100.
        Wait.until(() -> install.isShown());
        assertEquals(100, ((ProgressBar) update.getView().findViewById(R.id.updateProgressBar)).getProgress());
        assertEquals("100 %", text(update, R.id.progressPercent));
        install.performClick();
        Intent installer = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets the file orcaupdate.apk in the app's external Downloads folder.
        assertEquals(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "orcaupdate.apk").getPath(), installer.getData().getPath());

        // Called directly with a URL that cannot be reached: the install button hides again and
        // the error text reads "File not found".
        SplashActivity.downloadUpdate("http://127.0.0.1:9/update.apk", activity, update);
        Wait.until(() -> !install.isShown());
        assertEquals("File not found", text(update, R.id.update_info_error_specif_message));
    }
}
