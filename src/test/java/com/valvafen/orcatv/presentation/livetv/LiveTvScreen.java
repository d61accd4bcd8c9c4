/*
 * Base class for live TV tests: it opens LiveTvActivity on a chosen group and gives subclasses
 * helpers to advance the main looper, send key presses and read the player fragment and views.
 * Before each test, Paper's book is wiped between Login.server() and Login.afterLogin(), and it is
 * wiped again after each test. open() must run before press(), player(), text() or shown(),
 * because they all read the activity field that open() sets.
 */
package com.valvafen.orcatv.presentation.livetv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import io.paperdb.Paper;
import testsupport.Login;

/** Live TV started behind the licence check, with the channel tree of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveTvScreen {
    /**
     * Null until open() runs, so the helpers throw NullPointerException if a test calls them
     * first.
     */
    LiveTvActivity activity;
    ActivityController<LiveTvActivity> controller;

    @Before
    public void login() {
        Login.server();
        // Clearing comes before Login.afterLogin() and not after it, so anything afterLogin() puts
        // in the book survives while data left by earlier tests does not.
        Paper.book().destroy();
        Login.afterLogin();
    }

    /** Paper keeps one book per process: what these tests save must not reach other tests. */
    @After
    public void clearSaved() {
        Paper.book().destroy();
    }

    static String link(String path) {
        return Login.server().link(path);
    }

    LiveTvActivity open(int groupId) {
        // ID_GROUP picks the channel group the screen opens on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class).putExtra("ID_GROUP", groupId);
        controller = Robolectric.buildActivity(LiveTvActivity.class, intent).setup();
        activity = controller.get();
        // Looper time is paused under Robolectric, so 100 ms are advanced here to let posted work
        // and short delays run before the test looks at the screen.
        idle(100);
        return activity;
    }

    /**
     * Moves the paused clock forward by ms and runs every task that falls due on the way.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // idle() runs only tasks already due and does not move the clock, so a reaction posted
        // with a delay also needs idle(ms).
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment player() {
        // Returns null when no fragment is attached to the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    String text(int id) {
        // Throws if the id is missing from the layout or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
