/*
 * Drives the home screen under Robolectric, with the language forced to English and login prepared
 * before each test. LanguageManager.language is static, so it is reset after each test to keep
 * French from leaking into later ones. Tests click tiles and read the intent each click starts,
 * check that images swap with focus and that back must be pressed twice, and switch the language.
 * Other tests post objects on the application event bus and check the home screen acts on them
 * only while it is in front. One test blocks System.exit with a temporary SecurityManager so the
 * exit countdown can be watched to its end.
 */
package com.valvafen.orcatv.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.EmptyActivity;
import com.valvafen.orcatv.presentation.OrcaTvApplication;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;
import com.valvafen.orcatv.presentation.livetv.TvMenuActivity;
import com.valvafen.orcatv.presentation.livetv.service.FireBaseService;
import com.valvafen.orcatv.presentation.settings.SettingsActivity;
import com.valvafen.orcatv.presentation.vod.VodLevelOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.epg.model.Countable;
import app.epg.model.Identifiable;
import app.epg.model.Listing;
import app.epg.model.Program;
import app.epg.model.Schedule;
import app.locale.LanguageManager;
import testsupport.Login;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can fetch the activity again after a language reload and can pause and stop it
     * to put another screen in front.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void openHome() {
        // Set before the activity is built so the screen inflates in English whatever an earlier
        // test left behind.
        LanguageManager.language = "en";
        Login.afterLogin();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
    }

    @After
    public void englishAgain() {
        LanguageManager.language = "en";
    }

    private Intent started() {
        // Each call removes the intent it returns from the queue, so repeated calls give
        // successive starts and null once none remain; the last bus check relies on this.
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    private static int image(ImageView view) {
        // The resource id the drawable was loaded from tells which of a tile's two images it
        // shows.
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tilesSwapImagesWithFocusAndBackTwiceLeaves() {
        assertTrue(home.tvButton.hasFocus());
        assertEquals(R.drawable.focused_livetv_image, image(home.liveTvImage));
        // Only lengths are checked, because the clock and day text depend on the current time.
        assertEquals(5, home.timeClock.getText().length());
        assertEquals(3, home.dayText.getText().length());
        home.moviesButton.requestFocus();
        // Moving focus to movies returns the live TV tile to its plain image and gives movies its
        // focused one.
        assertEquals(R.drawable.live_tv, image(home.liveTvImage));
        assertEquals(R.drawable.focused_movie_image, image(home.moviesImage));

        // The first back only shows the toast; the second, coming soon after, finishes the screen.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void frenchReloadsTheScreenInFrench() {
        // Position 1 of the spinner is French, as the assertions below confirm.
        home.langSpinner.setSelection(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Read from the controller again because the screen is reloaded in French and the old
        // reference may point at the discarded instance.
        home = controller.get();
        assertEquals("fr", LanguageManager.language);
        assertEquals("TV en direct", ((TextView) home.findViewById(R.id.liveTv)).getText().toString());
        assertEquals(1, home.langSpinner.getSelectedItemPosition());
        assertFalse(home.menuOpen);
        assertEquals("sc_main", BaseActivity.currentScreen);
    }

    @Test
    public void theLiveTvTileListsTheGroupsAndAGroupOpensLiveTv() {
        home.tvButton.performClick();
        // The live TV tile opens the group menu, not live TV directly.
        Intent menu = started();
        assertEquals(TvMenuActivity.class.getName(), menu.getComponent().getClassName());
        TvMenuActivity groups = Robolectric.buildActivity(TvMenuActivity.class, menu).setup().get();
        RecyclerView list = groups.findViewById(R.id.group_list);
        // Four groups come from the server's channel tree.
        assertEquals(4, list.getAdapter().getItemCount());
        // This works only because setup() has already laid out the list;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent live = Shadows.shadowOf(groups).getNextStartedActivity();
        assertEquals(LiveTvActivity.class.getName(), live.getComponent().getClassName());
        // Clicking position 1 sends ID_GROUP 2 with INDEX_GROUP 1, so the index is the list
        // position while the id is carried separately.
        assertEquals(2, live.getIntExtra("ID_GROUP", 0));
        assertEquals(1, live.getIntExtra("INDEX_GROUP", 0));
    }

    @Test
    public void theOtherTilesOpenFavoritesMoviesAndSettings() {
        home.favoriteButton.performClick();
        Intent favorites = started();
        assertEquals(LiveTvActivity.class.getName(), favorites.getComponent().getClassName());
        // Favourites opens the same LiveTvActivity, told apart only by ID_GROUP -3200.
        assertEquals(-3200, favorites.getIntExtra("ID_GROUP", 0));
        home.moviesButton.performClick();
        assertEquals(VodLevelOneActivity.class.getName(), started().getComponent().getClassName());
        home.configButton.performClick();
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aPushExitCountsDownThenLeavesTheApp() {
        // Restored in finally; otherwise the blocking manager would outlive this test and stop
        // other code from exiting.
        SecurityManager original = System.getSecurityManager();
        // A one-element array lets the anonymous manager record the status, since it can only
        // capture effectively final locals.
        int[] exitStatus = {-1};
        // checkPermission is emptied so everything else stays allowed. checkExit records the
        // status and throws, so System.exit run on the looper surfaces here as a SecurityException
        // and does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // Flags 0 and start id 1; the "exit" extra set to "true" is what starts the shutdown.
            Robolectric.buildService(FireBaseService.class, new Intent().putExtra("exit", "true"))
                    .create().startCommand(0, 1);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The overlay appears as soon as the posted work runs, before any clock time passes.
            assertEquals(View.VISIBLE, home.shutdownContainer.getVisibility());
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            // One second in, four seconds remain, so advancing a further 5000 ms is enough to
            // reach the exit.
            assertEquals("close 4 sec", home.shutdownMessage.getText().toString());
            try {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
                fail("the app should exit");
            } catch (SecurityException expected) {
                // The app exits with status 1.
                assertEquals(1, exitStatus[0]);
            }
            assertTrue(home.isFinishing());
        } finally {
            System.setSecurityManager(original);
        }
    }

    @Test
    public void remoteCommandsPostedOnTheBusAreCarriedOut() {
        // The bus picks the action from the posted object's type. A Listing carrying
        // R.id.btn_movies acts as a click on the movies tile.
        OrcaTvApplication.eventBus.post(new Listing() {
            @Override
            public int getEntries() {
                return R.id.btn_movies;
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VodLevelOneActivity.class.getName(), started().getComponent().getClassName());

        // A Countable with count 0 opens live TV with ID_GROUP 1.
        OrcaTvApplication.eventBus.post(new Countable() {
            @Override
            public int getCount() {
                return 0;
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, started().getIntExtra("ID_GROUP", 0));

        // An Identifiable with id 1 switches to French, like spinner position 1.
        OrcaTvApplication.eventBus.post(new Identifiable() {
            @Override
            public int getId() {
                return 1;
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", LanguageManager.language);

        // Fetched again after the French reload, so the back press below reaches the live screen.
        home = controller.get();
        // An empty Schedule acts as a back press; on the home screen the first press shows the
        // toast.
        OrcaTvApplication.eventBus.post(new Schedule() {
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());

        // With another screen in front, only that screen takes the commands.
        ShadowToast.reset();
        // Pausing and stopping home puts SettingsActivity in front. The same Schedule then
        // finishes Settings and shows no toast, which proves home ignored it.
        controller.pause().stop();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        OrcaTvApplication.eventBus.post(new Schedule() {
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
        Robolectric.buildActivity(VodLevelOneActivity.class).setup();
        // With the movies screen in front, a Listing makes home start nothing and leaves it open.
        OrcaTvApplication.eventBus.post(new Listing() {
            @Override
            public int getEntries() {
                return R.id.vod_carousel_view;
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, started());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theLeaveCommandOpensTheEmptyScreen() {
        // A Program is the leave command: home starts EmptyActivity and finishes itself.
        OrcaTvApplication.eventBus.post(new Program() {
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EmptyActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Checks that the empty screen can start.
        Robolectric.buildActivity(EmptyActivity.class).setup();
    }
}
