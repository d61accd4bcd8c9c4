/*
 * Gives every screen the stored language, automatic event-bus registration and a way to swap
 * fragments from any thread. The locale is applied in attachBaseContext, before the activity
 * creates its views. Registration follows onStart and onStop, so only screens on show receive
 * events. currentScreen is static and shared by all screens, and it holds the last code passed to
 * sendChannel.
 */
package com.valvafen.orcatv.presentation.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valvafen.orcatv.presentation.OrcaTvApplication;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import app.locale.LanguageManager;
import app.locale.LanguageSwitcher;

/**
 * Base of the app's screens: shows the chosen language, registers the screens that subscribe to
 * the event bus while they are on show, swaps fragments from any thread and keeps the code of the current screen.
 */
public class BaseActivity extends AppCompatActivity {

    /** Code of the screen on show, as reported by sendChannel. */
    public static String currentScreen;

    /**
     * One switcher is shared by all screens and built when the class loads.
     */
    private static final LanguageSwitcher languageSwitcher = new LanguageManager();

    @Override
    protected void attachBaseContext(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        // Only "fr" selects French; any other stored value, null included, gives English.
        config.setLocale("fr".equals(languageSwitcher.getLanguage()) ? Locale.FRENCH : Locale.ENGLISH);
        super.attachBaseContext(base.createConfigurationContext(config));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus.register throws for a class with no @Subscribe method, which is why the check
        // comes first.
        if (subscribes()) {
            OrcaTvApplication.eventBus.register(this);
        }
    }

    @Override
    protected void onStop() {
        OrcaTvApplication.eventBus.unregister(this);
        super.onStop();
    }

    private boolean subscribes() {
        // getMethods lists only public methods, inherited ones included, which are the subscriber
        // methods EventBus looks for.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public LanguageSwitcher getLanguageSwitcher() {
        return languageSwitcher;
    }

    /** Keeps the code of the screen on show for the remote peer. */
    public void sendChannel(String screenCode) {
        currentScreen = screenCode;
    }

    /**
     * Shows the fragment in the container. From a worker thread it returns once the fragment is
     * shown, so the worker can go on to feed it.
     */
    public void replaceFragment(final int containerId, final Fragment fragment) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!isFinishing()) {
                // commitAllowingStateLoss lets the swap go through even after the activity's state
                // has been saved.
                getSupportFragmentManager().beginTransaction()
                        .replace(containerId, fragment).commitAllowingStateLoss();
            }
            return;
        }
        // The latch holds the worker until the UI thread has run the transaction, and commitNow
        // makes sure the fragment is attached by then.
        final CountDownLatch shown = new CountDownLatch(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isFinishing()) {
                        getSupportFragmentManager().beginTransaction()
                                .replace(containerId, fragment).commitNowAllowingStateLoss();
                    }
                } finally {
                    // Placed in finally so the worker is released even when the transaction throws
                    // or the activity is finishing.
                    shown.countDown();
                }
            }
        });
        try {
            shown.await();
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the worker's next StepPresenter.dispatch see it
            // and stop.
            Thread.currentThread().interrupt();
        }
    }
}
