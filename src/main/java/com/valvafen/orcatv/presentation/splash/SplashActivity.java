/*
 * Runs app start-up: once storage permission is confirmed, a worker thread runs
 * MainLoadPresenter's connection check, which reports through a Step listener. The response code
 * decides what the container shows: loading, an error, an update, or a hand-off to MainActivity.
 * downloadUpdate saves an update to an app-specific downloads file and pushes progress and the
 * outcome to an UpdateFragment; installUpdate later opens that file with the package installer.
 * onRetry restarts the check after interrupting any earlier worker, and a granted permission
 * recreates the activity so that onCreate runs again.
 */
package com.valvafen.orcatv.presentation.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.OrcaTvApplication;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.main.MainActivity;

import app.hub.Hub;
import app.hub.HubResponse;
import app.login.presenter.MainLoadPresenter;
import app.splash.SplashListener;
import app.splash.SplashStepRunnable;
import app.splash.fragment.ErrorFragment;
import app.splash.fragment.LoadingFragment;
import app.splash.fragment.LoginFragment;
import app.splash.fragment.UpdateFragment;

import io.paperdb.Paper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SplashActivity extends BaseActivity implements SplashListener {


    public LoadingFragment loadingFragment;
    public MainLoadPresenter hubClient;
    public ErrorFragment errorFragment;
    public LoginFragment loginFragment;
    public UpdateFragment updateFragment;
    public Thread workerThread;


    /** The start-up chain's listener, which knows its activity. */
    public abstract class Step implements Hub.HubListener {
        /**
         * Lets code that holds only the listener, such as SplashStepRunnable, reach this activity.
         */
        public final SplashActivity activity = SplashActivity.this;
    }

    /**
     * Static accessor for the loading fragment; it returns null until initLoadingFragment has run.
     */
    public static LoadingFragment getLoadingFragment(SplashActivity activity) {
        return activity.loadingFragment;
    }

    /**
     * Skipped while finishing, so a late response cannot start MainActivity from a closing screen.
     * Otherwise the splash finishes, so back from the main screen does not return here.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        if (!this.isFinishing()) {
            startActivity(intent);
            this.finish();
        }
    }

    public boolean checkStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }


    public final void initLoadingFragment() {
        // Must run before the listener receives code 0 or 402, since both use this field; onCreate
        // calls it first.
        this.loadingFragment = new LoadingFragment();
    }

    public final void initHubClient() {
        this.hubClient = new MainLoadPresenter();
        // Automatic retry is turned off, so a new attempt needs a call to onRetry.
        this.hubClient.setRetryEnabled(false);
        this.hubClient.setListener(new Step() {
            @Override
            public void onResponse(HubResponse response) {
                // Each code selects one screen state. 0 shows loading, 402 updates the loading
                // message, 1 opens the main screen and 405 treats the message as an update URL. 2
                // and 403 log and show the message as an error, 401 shows the no-internet text,
                // and other codes are ignored.
                switch (response.getCode()) {
                    case 0:
                        replaceFragment(R.id.container, SplashActivity.this.loadingFragment);
                        break;
                    case 402:
                        loadingFragment.setLoadingMessage(response.getMessage());
                        break;
                    case 1:
                        openMainActivity();
                        break;
                    case 405:
                        showUpdateFragment(response.getMessage());
                        break;
                    case 2:
                        hubClient.log("Failed Hub");
                        errorFragment = ErrorFragment.newInstance(response.getMessage());
                        replaceFragment(R.id.container, errorFragment);
                        break;
                    case 401:
                        errorFragment = ErrorFragment.newInstance(getString(R.string.no_internet_message));
                        replaceFragment(R.id.container, errorFragment);
                        break;
                    case 403:
                        hubClient.log("Failed error: " + response.getMessage());
                        errorFragment = ErrorFragment.newInstance(response.getMessage());
                        replaceFragment(R.id.container, errorFragment);
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onProgress(int progress) {
                // Progress is wrapped with this listener and posted to the UI thread, so the
                // runnable can reach the activity.
                runOnUiThread(new SplashStepRunnable(this, progress));
            }
        });
    }




    /**
     * Keeps the fragment in updateFragment as well as showing it; without permission only the
     * request is made.
     */
    public void showUpdateFragment(String url) {
        if (checkStoragePermission()) {
            Bundle args = new Bundle();
            args.putString("UPDATE_URL", url);
            updateFragment = new UpdateFragment();
            updateFragment.setArguments(args);
            replaceFragment(R.id.container, updateFragment);

            downloadUpdate(url, this, updateFragment);
        }
    }

    /**
     * Static so SettingsActivity can reuse it. It runs on a new thread and writes orcaupdate.apk
     * in the app's external downloads folder, overwriting any earlier copy; this is the file
     * installUpdate opens.
     */
    public static void downloadUpdate(final String url, Context context, UpdateFragment updateFragment) {

        Thread thread = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL u = new URL(url);
                            URLConnection conn = u.openConnection();
                            conn.connect();
                            // This is -1 when the server sends no length, and progress then stays
                            // at 0.
                            int contentLength = conn.getContentLength();

                            // The bytes come from a new stream opened on the URL, while the length
                            // above came from conn.
                            InputStream raw = u.openStream();
                            DataInputStream in = new DataInputStream(raw);
                            File DownloadFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "orcaupdate.apk");
                            FileOutputStream out = new FileOutputStream(DownloadFile);
                            byte[] buffer = new byte[1024];
                            int length;
                            long total = 0;
                            int progress = 0;

                            try {
                                // The network is checked before each chunk of up to 1024 bytes is
                                // written, so a lost connection ends the loop with an error.
                                while ((length = in.read(buffer)) > 0) {
                                    // Check if internet is present or not
                                    if (isNetworkAvailable()) {
                                        total += length;
                                        // Percent of bytes so far; for example, 512000 of 1024000
                                        // gives 50. Doing the multiply on a long keeps total * 100
                                        // from overflowing for large files.
                                        progress = contentLength > 0 ? (int) (total * 100 / contentLength) : 0;
                                        updateFragment.updateProgress(progress);
                                        out.write(buffer, 0, length);
                                    } else {
                                        // without a network the download stops, and the catch below reports it
                                        throw new IOException("Check internet Connection");
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure inside the loop, including the IOException thrown
                                // above, is reported as a connection problem, and the partial file
                                // stays on disk.
                                updateFragment.showError("FAILED", "Check internet Connection");
                                out.close();
                                in.close();
                                return;
                            }
                            out.flush();
                            out.close();
                            in.close();
                            // The status string is the only thing that separates success from
                            // failure in this call.
                            updateFragment.showError("SUCCESS", "");
                        } catch (MalformedURLException e) {
                            Log.e("SYNC " + "getUpdate", "malformed url error", e);
                            updateFragment.showError("FAILED", "Malformed download Link");
                        } catch (IOException e) {
                            Log.e("SYNC " + "getUpdate", "io error", e);
                            // An IOException before the loop, such as one raised while connecting,
                            // reads as "File not found" when the network is up and as a connection
                            // problem otherwise.
                            if (isNetworkAvailable())
                                updateFragment.showError("FAILED", "File not found");
                            else updateFragment.showError("FAILED", "Check internet Connection");
                        } catch (SecurityException e) {
                            Log.e("SYNC " + "getUpdate", "security error", e);
                            updateFragment.showError("FAILED", e.getMessage());

                        }
                    }
                }
        );
        thread.start();
    }

    /**
     * Opens the package installer on the file written by downloadUpdate, so that download must
     * have completed first.
     */
    static public void installUpdate(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // allows handing a file:// URI to the package installer
            try {
                // Called through reflection because the method is not part of the public API; any
                // failure is only printed, and the install still goes ahead.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File DownloadFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "orcaupdate.apk");
        // Made readable by everyone so the installer process can read a file stored in app
        // storage.
        DownloadFile.setReadable(true, false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(DownloadFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * CHECK WHETHER INTERNET CONNECTION IS AVAILABLE OR NOT
     *
     * @return true if internet available, false if internet is not available
     */
    public static boolean isNetworkAvailable() {
        // Uses the application context, so it works from the download thread without an activity.
        ConnectivityManager connectivityManager = (ConnectivityManager) OrcaTvApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendChannel("sc_splash");
        // Paper is set up before the presenter starts its check.
        Paper.init(this.getApplicationContext());
        setContentView(R.layout.activity_splash);
        this.initLoadingFragment();

        // Without permission, the request dialog appears and an error fragment fills the screen.
        // Once permission is granted, onRequestPermissionsResult recreates the activity and this
        // check runs again.
        if (checkStoragePermission()) {
            this.initHubClient();
            this.onRetry();
        } else
            replaceFragment(R.id.container, errorFragment =
                    ErrorFragment.newInstance(getString(R.string.write_storage_permission)));
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested; a denial
        // leaves the error fragment in place.
        if ((grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
            recreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendChannel("sc_splash");
    }

    @Override
    public void onRetry() {
        // Any earlier check thread is interrupted before a new one starts; this stops it only if
        // startConnectionCheck responds to interruption.
        if (workerThread != null)
            workerThread.interrupt();
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                hubClient.startConnectionCheck();
            }
        });
        workerThread.start();
    }

    @Override
    public void onSupportRequested() {

        // Keeps the login fragment in its field while swapping it into the container.
        replaceFragment(R.id.container, (loginFragment = LoginFragment.newInstance()));
    }

}
