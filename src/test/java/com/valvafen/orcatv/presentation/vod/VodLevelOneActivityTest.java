/*
 * Checks the VOD carousel, which is built from AppState's VOD options after login. It has one card
 * per option, D-pad right moves the current position from 0 to 1, and clicking that card starts
 * TabActivity with Key_SECTION_INDEX 1. The second test clears the options and only requires that
 * the activity builds and takes left and right presses without throwing.
 */
package com.valvafen.orcatv.presentation.vod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.esp.technology.orca.vpn.R;
import com.gtomato.android.ui.widget.CarouselView;
import com.valvafen.orcatv.presentation.videos.activity.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.store.AppState;
import testsupport.Login;

/** The carousel shows the sections of the server's VOD options, turns, and opens the selected one. */
@RunWith(RobolectricTestRunner.class)
public class VodLevelOneActivityTest {

    @Test
    public void carouselShowsTheSectionsTurnsAndOpensTheSelectedSection() {
        Login.afterLogin();
        VodLevelOneActivity activity = Robolectric.buildActivity(VodLevelOneActivity.class).setup().get();
        CarouselView carousel = activity.findViewById(R.id.vod_carousel_view);
        // The card count must equal the number of VOD options held by AppState.
        assertEquals(AppState.INSTANCE.getVodOptions().size(), carousel.getAdapter().getItemCount());

        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Idling lets the carousel's move settle before its position is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, carousel.getCurrentAdapterPosition());

        // OK on the selected card
        carousel.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("Key_SECTION_INDEX", -1));
    }

    @Test
    public void withoutSectionsTheArrowsDoNothing() {
        Login.afterLogin();
        // With vodOptions null, the activity must still build and accept the arrow keys.
        AppState.vodOptions = null;
        VodLevelOneActivity activity = Robolectric.buildActivity(VodLevelOneActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        Login.afterLogin();
    }
}
