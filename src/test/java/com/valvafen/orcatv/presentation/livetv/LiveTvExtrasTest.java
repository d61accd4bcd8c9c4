/*
 * Exercises the live TV screen's extra features through the LiveTvScreen base: secure groups and
 * locked channels behind a code dialog, picking a channel by typed number, search, favourites,
 * time shift, the history grid and remote key bindings read from Paper. Helpers fill in and
 * confirm the latest alert dialog, long-press a menu row to get its popup, and pick a popup item
 * by id, idling the looper after each one. Several tests rerun Login.afterLogin and open the
 * screen again to check that favourites and history survive a restart of the screen.
 */
package com.valvafen.orcatv.presentation.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.esp.technology.orca.vpn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.channels.ui.ChannelAdapter;
import app.livetv.LiveTvPlayerFragment;
import app.model.api.Node;
import app.store.AppState;
import app.subtitles.style.SubtitleStyle;
import app.util.ApiEndpoints;
import io.paperdb.Paper;
import testsupport.Login;
import testsupport.Wait;

/** Live TV: PIN, digits, search, favourites, time shift, history, remote keys. */
public class LiveTvExtrasTest extends LiveTvScreen {

    AlertDialog enterCode(String code) {
        // Uses the latest dialog Robolectric recorded, so it has to run right after the action
        // that opens the code prompt.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find((ViewGroup) dialog.getWindow().getDecorView())).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        return dialog;
    }

    /**
     * Depth-first search for the first EditText under the group, returning null when there is
     * none.
     */
    static View find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // An EditText child is returned at once; any other view group is searched fully before
            // moving on to the next sibling.
            View found = child instanceof EditText ? child : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    PopupMenu longPressRow(int position) {
        ListView list = activity.findViewById(R.id.list_item);
        list.getChildAt(position).performLongClick();
        idle(100);
        // The popup comes from Robolectric's record of the last menu shown, so it is read only
        // after the long press has run.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    void choose(PopupMenu popup, int item) {
        // Calls the menu's click listener directly with the item found by id; in these tests, 0 is
        // the favourite add/remove entry and 1 is time shift.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle(100);
    }

    @Test
    public void secureGroupAsksForItsCode() {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Left from News reaches FAVORITE, then the secure Late Night group, which shows the lock
        // and exactly one code dialog.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("FAVORITE", text(R.id.group_name));
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Late Night", text(R.id.group_name));
        assertTrue(shown(R.id.lock_image));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // An empty code gives an Invalid code toast, 1111 keeps the list hidden, and 4321 unlocks
        // it and hides the lock; each retry leaves the group and returns to get a fresh dialog.
        enterCode("");
        assertEquals("Invalid code", ShadowToast.getTextOfLatestToast());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        enterCode("1111");
        assertEquals(View.GONE, activity.findViewById(R.id.list_item).getVisibility());
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        enterCode("4321");
        assertTrue(shown(R.id.list_item));
        assertEquals(View.GONE, activity.findViewById(R.id.lock_image).getVisibility());
    }

    @Test
    public void lockedChannelsHaveNoStreamUntilTheRightCode() {
        open(4);
        Node channel = activity.leftMenuManager.getCurrentItem();
        // A locked channel's playback URL stays empty until the code is accepted, and then becomes
        // the live stream link.
        assertEquals("", channel.getPlaybackUrl());
        enterCode("4321");
        assertEquals(link("/media/live/live.m3u8"), channel.getPlaybackUrl());
    }

    @Test
    public void typedNumberPlaysThatChannelAfterFiveSeconds() {
        open(1);
        press(KeyEvent.KEYCODE_3);
        // The typed number shows at once while the playing channel stays the same; five seconds
        // later channel 3, Market Watch, plays.
        assertEquals("3", text(R.id.item_index));
        assertEquals("Harbour News 24", activity.leftMenuManager.getSelectedItem().getName());
        idle(5000);
        assertEquals("Market Watch", activity.leftMenuManager.getSelectedItem().getName());
    }

    @Test
    public void searchFiltersAllChannelsAndPlaysOne() {
        open(1);
        activity.findViewById(R.id.search_button).performClick();
        idle(100);
        assertTrue(shown(R.id.search));
        EditText search = activity.findViewById(R.id.search);
        // Search spans all groups and ignores case: both SPORT and sport leave two rows.
        search.setText("SPORT");
        search.setSelection(5);
        ListView list = activity.findViewById(R.id.list_item);
        Wait.until(() -> list.getAdapter().getCount() == 2);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // While a search is open, the group title shows the query text.
        assertEquals("SPORT", text(R.id.group_name));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        idle(100);
        assertEquals("Sport Two", activity.leftMenuManager.getSelectedItem().getName());
        assertEquals(View.GONE, activity.findViewById(R.id.left_menu).getVisibility());
    }

    @Test
    public void closingSearchBringsBackTheGroupList() {
        open(1);
        activity.findViewById(R.id.search_button).performClick();
        ((EditText) activity.findViewById(R.id.search)).setText("sport");
        ListView list = activity.findViewById(R.id.list_item);
        Wait.until(() -> list.getAdapter().getCount() == 2);
        // Clicking search again closes it and restores group 1's rows in their original order.
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("Harbour News 24", ((Node) list.getAdapter().getItem(0)).getName());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("World Report", activity.leftMenuManager.getSelectedItem().getName());
    }

    @Test
    public void favouriteIsKeptAcrossRestarts() {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Row 1 of group 1, World Report, is not a favourite yet, so item 0 reads as add.
        PopupMenu popup = longPressRow(1);
        assertEquals(activity.getString(R.string.favorite_add), popup.getMenu().findItem(0).getTitle().toString());
        choose(popup, 0);
        // After the restart, the favourites group opens with World Report selected, and removing
        // it there empties the group.
        Login.afterLogin();
        open(-3200);
        assertEquals("World Report", activity.leftMenuManager.getSelectedItem().getName());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        popup = longPressRow(0);
        assertEquals(activity.getString(R.string.favorite_remove), popup.getMenu().findItem(0).getTitle().toString());
        choose(popup, 0);
        assertEquals(0, AppState.INSTANCE.getSelectedShow().getGroupById(-3200).getItemCount());
    }

    @Test
    public void timeShiftPlaysTheCatchUpStream() throws Exception {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // Item 1 of row 0's popup opens time shift with the five-minute option focused.
        choose(longPressRow(0), 1);
        assertTrue(shown(R.id.time_shift_container));
        assertTrue(activity.findViewById(R.id.five_minutes).isFocused());
        activity.findViewById(R.id.one_hour).performClick();
        idle(100);
        String url = ((LiveTvPlayerFragment) player()).streamUrl;
        // One hour back builds a timeshift URL with the channel's own credentials and a start
        // stamp in yyyy-MM-dd:HH-mm format.
        assertTrue(url, url.startsWith(Login.server().link("/streaming/timeshift.php?username=viewer101&password=tide-101&stream=101&start=")));
        Date start = new SimpleDateFormat("yyyy-MM-dd:HH-mm").parse(url.replaceAll(".*start=([^&]*).*", "$1"));
        // The parsed start must be 60 minutes before now, give or take one minute.
        assertEquals(60, (System.currentTimeMillis() - start.getTime()) / 60000, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.time_shift_container).getVisibility());
        // timeshiftUrl percent-encodes the password: & becomes %26 and the space becomes %20.
        assertTrue(ApiEndpoints.timeshiftUrl("viewer", "a&b c", 101, "x", 20).contains("?username=viewer&password=a%26b%20c&stream=101&"));
    }

    @Test
    public void timeShiftFromTheMenuKeyPlaysTheFocusedChannel() {
        open(2);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Key 0 opens the same popup for the focused row, so time shift uses channel 202 rather
        // than the channel that is playing.
        press(KeyEvent.KEYCODE_0);
        choose(ShadowPopupMenu.getLatestPopupMenu(), 1);
        activity.findViewById(R.id.one_hour).performClick();
        idle(100);
        String url = ((LiveTvPlayerFragment) player()).streamUrl;
        assertTrue(url, url.contains("username=viewer202&password=goal-202&stream=202&"));
    }

    @Test
    public void historyKeepsTheChannelsPlayedAcrossRestarts() {
        open(1);
        press(KeyEvent.KEYCODE_DPAD_UP);
        idle(500);
        // A played channel appears in channelList only after some playing time, which is why each
        // zap is followed by an idle and a wait.
        Wait.until(() -> activity.channelList.size() == 1);
        press(KeyEvent.KEYCODE_DPAD_UP);
        idle(500);
        Wait.until(() -> activity.channelList.size() == 2);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        idle(1000);
        // Moving the focus in the menu without playing anything adds nothing to history.
        assertEquals(2, activity.channelList.size());
        open(1);
        // After reopening, PROG_BLUE opens history with the most recently played channel first.
        press(KeyEvent.KEYCODE_PROG_BLUE);
        assertTrue(shown(R.id.history_layout));
        RecyclerView grid = activity.findViewById(R.id.history_recyclerView);
        ChannelAdapter history = (ChannelAdapter) grid.getAdapter();
        assertEquals("Market Watch", history.channels.get(0).getName());
        assertEquals("World Report", history.channels.get(1).getName());
        // The grid is measured and laid out by hand so that its children exist and can be clicked.
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(1).performClick();
        idle(100);
        assertEquals("World Report", activity.leftMenuManager.getSelectedItem().getName());
        assertEquals(View.GONE, activity.findViewById(R.id.history_layout).getVisibility());
    }

    @Test
    public void savedRemoteKeysDriveTheScreen() {
        SubtitleStyle keys = new SubtitleStyle();
        // Binding history to H and search to S replaces the default keys, so PROG_BLUE no longer
        // opens history.
        keys.setFontColorIndex(KeyEvent.KEYCODE_H);
        keys.setPosition(KeyEvent.KEYCODE_S);
        Paper.book().write("remote_keys_config", keys);
        open(1);
        // The bindings load after the screen opens, so the test waits for them before pressing any
        // keys.
        Wait.until(() -> activity.remoteKeysConfig != null);
        press(KeyEvent.KEYCODE_PROG_BLUE);
        assertFalse(shown(R.id.history_layout));
        press(KeyEvent.KEYCODE_H);
        assertTrue(shown(R.id.history_layout));
        activity.onBackPressed();
        press(KeyEvent.KEYCODE_S);
        assertTrue(shown(R.id.search));
    }
}
