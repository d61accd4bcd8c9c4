/*
 * Exercises the live TV screen through the LiveTvScreen base: opening on a group, choosing the
 * player fragment, the channel banner, the left menu and group strip, zapping, programme info, the
 * clock and speed meter, stream failure and back handling. Each test opens the screen on a group,
 * presses keys or clicks views, advances the main looper by a set time, and then checks the player
 * fragment, the selected item in leftMenuManager and which views are visible. By the group names
 * asserted, open(1) is News, open(2) is Sports and open(-3200) is the favourites group.
 */
package com.valvafen.orcatv.presentation.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import app.livetv.LiveTvPlayerFragment;
import app.livetv.VlcPlayerFragment;
import app.player.videoview.NativePlayerFragment;
import app.store.AppState;
import testsupport.Login;
import testsupport.Wait;
/** Live TV: open, players, banner, menu, zapping, groups, info, settings, clock, errors. */
public class LiveTvActivityTest extends LiveTvScreen {

    @Test
    public void opensOnTheGroupAndPlaysItsFirstChannel() {
        open(2);
        // Group 2's first channel is played by LiveTvPlayerFragment with the live stream URL.
        assertEquals(LiveTvPlayerFragment.class, player().getClass());
        assertEquals(link("/media/live/live.m3u8"), ((LiveTvPlayerFragment) player()).streamUrl);
        assertEquals("Sports", text(R.id.group_name));
        assertEquals("Sport One", activity.leftMenuManager.getSelectedItem().getName());
    }

    @Test
    public void playerFollowsTheChannelType() {
        open(1);
        assertEquals(LiveTvPlayerFragment.class, player().getClass());
        // Up moves to channel 2, World Report, whose type selects the VLC player.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(VlcPlayerFragment.class, player().getClass());
    }

    @Test
    public void settingsPlayerOverridesTheChannelType() {
        // Player 4 from Settings forces the native player for every channel, even the one whose
        // type would select VLC.
        AppState.INSTANCE.setPlayer(4);
        open(1);
        NativePlayerFragment nativePlayer = (NativePlayerFragment) player();
        VideoView video = nativePlayer.getView().findViewById(R.id.native_player);
        assertSame(video, nativePlayer.videoView);
        // Reads VideoView's private mUri to prove the stream URL reached the view itself.
        assertEquals(link("/media/live/live.m3u8"), String.valueOf((Object) ReflectionHelpers.getField(video, "mUri")));
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(NativePlayerFragment.class, player().getClass());
    }

    @Test
    public void bannerShowsNumberNameAndProgrammeThenHides() {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(shown(R.id.info));
        assertEquals("2", text(R.id.item_index));
        assertEquals("World Report", text(R.id.item_name));
        assertEquals("News", text(R.id.bottom_menu_group_name));
        // The programme name arrives after the banner does; 5 s is past the banner's timeout, so
        // it is hidden by the final check.
        idle(600);
        Wait.until(() -> text(R.id.program_name).length() > 0);
        idle(200);
        assertTrue(shown(R.id.program_name));
        idle(5000);
        assertEquals(View.GONE, activity.findViewById(R.id.info).getVisibility());
    }

    @Test
    public void leftMenuOpensMovesPlaysAndCloses() {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(R.id.left_menu));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // In the menu, Down only moves the focus; Centre then plays the focused row.
        assertEquals(1, activity.channelAdapter.getFocusedPosition());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(VlcPlayerFragment.class, player().getClass());
        assertEquals("World Report", activity.leftMenuManager.getSelectedItem().getName());
        activity.onBackPressed();
        idle(100);
        assertEquals(View.GONE, activity.findViewById(R.id.left_menu).getVisibility());
    }

    @Test
    public void rowClickAndLongPressTakeTheShownChannelOfASortedList() {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Sort mode 2 reorders the rows, so a click must act on the item shown at that row: row 0
        // is World Report and row 1 is Market Watch, not the group's own order.
        activity.channelAdapter.sortMode = 2;
        activity.channelAdapter.setItems(activity.leftMenuManager.getCurrentGroup().getItems());
        idle(100);
        ListView list = activity.findViewById(R.id.list_item);
        list.getChildAt(0).performClick();
        assertEquals("World Report", activity.leftMenuManager.getSelectedItem().getName());
        list.getChildAt(1).performLongClick();
        assertEquals("Market Watch", activity.leftMenuManager.getSelectedItem().getName());
    }

    @Test
    public void vlcPlayerIsMadeAgainAndSizesTheVideoAfterAPause() {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_UP);
        VlcPlayerFragment vlc = (VlcPlayerFragment) player();
        // Pausing releases the VLC player, and resuming must create a new one; the layout callback
        // then sizes the video to the window width.
        controller.pause();
        assertNull(vlc.mediaPlayer);
        controller.resume();
        vlc.onNewLayout(null, 640, 360, 640, 360, 1, 1);
        assertEquals(activity.getWindow().getDecorView().getWidth(), vlc.videoView.getLayoutParams().width);
    }

    @Test
    public void zappingWrapsAroundTheGroup() {
        open(1);
        // Group 1 has three channels: Harbour News 24, World Report and Market Watch. Down from
        // the first wraps to the third, and Up from the third wraps back to the first.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Market Watch", activity.leftMenuManager.getSelectedItem().getName());
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Harbour News 24", activity.leftMenuManager.getSelectedItem().getName());
        // Marks two channels as favourites; the saved map must carry through Login.afterLogin, so
        // the favourites group opened next holds them, with World Report reached by Up.
        AppState.INSTANCE.getFavoriteMap().put("1-101", "1-101");
        AppState.INSTANCE.getFavoriteMap().put("1-102", "1-102");
        AppState.INSTANCE.saveFavoriteMap();
        Login.afterLogin();
        open(-3200);
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("World Report", activity.leftMenuManager.getSelectedItem().getName());
        assertEquals(VlcPlayerFragment.class, player().getClass());
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(LiveTvPlayerFragment.class, player().getClass());
    }

    @Test
    public void leftRightArrowsAndStripChangeTheGroup() {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Right with the menu open shows the group strip and moves to the next group; Left moves
        // back, and the strip's right arrow does the same as Right.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Sports", text(R.id.group_name));
        assertTrue(shown(R.id.bein_group_list));
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("News", text(R.id.group_name));
        activity.findViewById(R.id.bein_group_list_select_right).performClick();
        assertEquals("Sports", text(R.id.group_name));
        // selectGroup(2) lands on Kids, not on Sports as open(2) does, so its argument is not the
        // number that open takes.
        activity.selectGroup(2);
        assertEquals("Kids", text(R.id.group_name));
        assertEquals("Cartoon Bay", activity.channelAdapter.getItem(0).getName());
    }

    @Test
    public void infoKeyShowsProgrammeDetailsAndSettingsButtonOpensSettings() {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_UP);
        idle(600);
        Wait.until(() -> text(R.id.program_name).length() > 0);
        String programme = text(R.id.program_name);
        // INFO shows the larger info layout, with the same programme as the banner plus the next
        // one.
        press(KeyEvent.KEYCODE_INFO);
        assertTrue(shown(R.id.info_layout));
        assertEquals(programme, text(R.id.program_name_layout));
        assertTrue(text(R.id.next_program_name_layout).length() > 0);
        activity.findViewById(R.id.settings_button).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clockAndSpeedMeterTick() {
        open(1);
        // One second is enough for the clock and the speed meter to each tick once.
        idle(1000);
        String speed = text(R.id.internet_speed);
        assertTrue(speed, speed.endsWith(activity.getString(R.string.download_speed_unit))
                || speed.endsWith(activity.getString(R.string.download_speed_mega)));
        assertTrue(text(R.id.current_time).matches("\\d\\d:\\d\\d"));
        // Once the activity is destroyed, the speed ticker must stop, so text cleared by hand
        // stays empty.
        controller.pause().stop().destroy();
        activity.internetSpeedView.setText("");
        idle(2000);
        assertEquals("", text(R.id.internet_speed));
    }

    @Test
    public void failingStreamShowsTheErrorAndIsRetried() {
        open(2);
        // Down in group 2 moves to Racing Live, whose stream fails; after 5 s the player is
        // replaced by a new fragment, which fails again.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        final Fragment failing = player();
        assertEquals("Racing Live", activity.leftMenuManager.getSelectedItem().getName());
        Wait.until(() -> failing.getView().findViewById(R.id.vlc_player_error).getVisibility() == View.VISIBLE);
        idle(5000);
        final Fragment retried = player();
        assertNotSame(failing, retried);
        Wait.until(() -> retried.getView().findViewById(R.id.vlc_player_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backClosesStripThenMenuThenTheScreen() {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Back closes one layer at a time: first the strip, then the menu, then the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.bein_group_list).getVisibility());
        assertTrue(shown(R.id.left_menu));
        activity.onBackPressed();
        idle(100);
        assertEquals(View.GONE, activity.findViewById(R.id.left_menu).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
