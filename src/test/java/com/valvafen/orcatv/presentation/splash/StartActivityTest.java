/*
 * Drives StartActivity under Robolectric's paused main looper. Each test builds the activity and
 * waits until its player reports a duration. It then advances virtual time or sends key events and
 * checks the player and the next started activity. Time passes only through idleFor on the main
 * looper, so the clip's end fires at an exact virtual moment. The error test sets videoUrl between
 * create and start, so the player opens an unreadable asset instead of the default clip.
 */
package com.valvafen.orcatv.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import testsupport.Wait;

/** The intro clip. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Waits for a positive duration because the player prepares the media asynchronously; before
     * that, positions and seeks would not reflect the clip.
     */
    private static StartActivity playing() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Wait.until(() -> activity.player.getDuration() > 0);
        return activity;
    }

    @Test
    public void theIntroPlaysAndItsEndOpensTheSplash() {
        StartActivity activity = playing();
        // After 9000 ms of virtual time the activity must still be running; after 1100 ms more
        // (10100 ms in all) it must have started SplashActivity and be finishing.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertFalse(activity.isFinishing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okPausesAndPlaysAndLeftRightSeekSixSeconds() {
        StartActivity activity = playing();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Center (OK) toggles play and pause, so after one press playWhenReady is false.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(activity.player.getPlayWhenReady());
        long paused = activity.player.getCurrentPosition();
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The seeks happen while paused, so the position changes only by the seek: right adds
        // exactly 6000 ms and left brings it back to the paused value.
        assertEquals(paused + 6000, activity.player.getCurrentPosition());
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(paused, activity.player.getCurrentPosition());
        // Twenty seconds of virtual time while paused must not hand off to the splash.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20000));
        assertFalse(activity.isFinishing());
        // ENTER acts like center and resumes playback.
        activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void aMediaThatCanNotBeReadShowsTheErrorText() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create();
        StartActivity activity = controller.get();
        // Set between create() and start()/resume(), so the playback started by those calls uses
        // this URL.
        activity.videoUrl = "file:///android_asset/missing.mp4";
        controller.start().resume();
        Wait.until(() -> activity.errorText.getVisibility() == View.VISIBLE);
        // On error both the player view and the loading bar are gone, and only the text is left.
        assertEquals(View.GONE, activity.playerView.getVisibility());
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
    }
}
