/*
 * Runs a full-screen live TV player driven mostly by remote-control keys, with a slide-in channel
 * menu, a group bar, an info banner, a history grid, channel search and time-shift buttons.
 * LeftMenuManager holds the group and item the menu is on and the ones that are selected, and key
 * handlers, click listeners and EventBus subscribers move these before playing. Every play follows
 * the same order: selectPlayer makes a new player fragment, replaceFragment attaches it,
 * setStreamUrl gives it the URL, onResume starts it, and schedulePlaybackCheck restarts it later
 * if it stops. Runnables posted on mainHandler hide the menu and then the banner after a delay,
 * and the banner hide also commits any typed channel number. The Host inner classes and static
 * accessors at the end give helper tasks in other packages access to this activity's views and
 * state.
 */
package com.valvafen.orcatv.presentation.livetv;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.esp.technology.orca.vpn.R;
import com.szugyi.circlemenu.view.CircleImageView;
import com.szugyi.circlemenu.view.CircleLayout;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.valvafen.orcatv.presentation.OrcaTvApplication;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.settings.SettingsActivity;

import app.store.AppState;
import app.store.model.EpisodeIndex;
import app.store.model.Season;
import app.model.stream.Stream;
import app.model.api.Group;
import app.model.api.Node;
import app.epg.fetch.EpgFetcher;
import app.epg.fetch.ChannelGuide;
import app.epg.model.Options;
import app.epg.model.Paging;
import app.epg.model.Schedule;
import app.epg.history.ChannelHistory;
import app.livetv.callbacks.ChannelRefresher;
import app.livetv.callbacks.ExitCountdownTimer;
import app.livetv.callbacks.ListSetupTask;
import app.livetv.callbacks.SelectChannelTask;
import app.channels.ui.ChannelAdapter;
import app.channels.ui.SearchChannelAdapter;
import app.channels.ui.ChannelListAdapter;
import app.channels.ui.FocusAware;
import app.channels.ui.GroupNameAdapter;
import app.livetv.LiveTvPlayerFragment;
import app.livetv.PlayerControl;
import app.livetv.VlcPlayerFragment;
import app.player.videoview.NativePlayerFragment;
import app.subtitles.style.SubtitleStyle;
import app.util.ApiEndpoints;

import io.paperdb.Paper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LiveTvActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Milliseconds the info banner stays up after showOverlay, and the wait after the left menu
     * hides before hideInfoTask runs and ends number entry.
     */
    private static final int START_EDIT_MODE_DELAY = 5000;
    /**
     * The speed refresh divides a byte difference per 1 s tick by MEGABIT when it exceeds KILOBYTE
     * * KILOBYTE (1,000,000 bytes), else by KILOBYTE; for example 2,048,000 bytes becomes 2.0 in
     * the mega unit and 512,000 bytes becomes 512.0 in the other unit.
     */
    private static final double MEGABIT = 1024000.0;
    private static final double KILOBYTE = 1000.000;
    /**
     * onSaveInstanceState writes 1 under this key; onCreate sees a value above 0 and ends the
     * process instead of rebuilding the screen.
     */
    private static final String SAVE_INSTANCE = "SavedInstance";

    //SpeedTest
    public final double[] lastMobileRxBytes = new double[1];
    /**
     * Together with lastMobileRxBytes, keeps the previous counter reading so each tick can
     * subtract it; both start at 0, so the first tick shows the whole counter total as one
     * second's traffic.
     */
    public final double[] lastTotalRxBytes = new double[1];
    public TextView internetSpeedView;
    /**
     * Replaced by a new instance in every selectPlayer call; callers cast it to Fragment for
     * replaceFragment, so each PlayerControl used here has to be a Fragment.
     */
    public PlayerControl playerFragment;
    /**
     * Created by initLeftMenu in onCreate; almost every method here dereferences it, so none of
     * them may run before onCreate has built it.
     */
    public LeftMenuManager leftMenuManager;
    public ListView channelListView;
    /**
     * refreshGroupList builds a new adapter each time, so a reference kept from an earlier call no
     * longer drives the list.
     */
    public ChannelListAdapter channelAdapter;
    public TextView itemNameView;

    //Channel Number
    public TextView itemIndexView;

    public TextView groupNameView;
    public LinearLayout groupNameContainer;
    public ImageView lockImageView;
    public EditText searchView;
    /**
     * A new instance is made in each showSearch; searchWatcher filters through whichever one is
     * current.
     */
    public SearchChannelAdapter searchAdapter;
    public CircleLayout circleLayout;
    public RelativeLayout timeShiftContainer;
    public TextView shutdownMessageView;
    public RelativeLayout shutdownMessageContainer;
    public RelativeLayout liveTvGroupContainer;

    //Time Shift View
    public CircleImageView fiveMinutesButton;
    public CircleImageView fifteenMinutesButton;
    public CircleImageView thirtyMinutesButton;
    public CircleImageView oneHourButton;
    public CircleImageView twoHoursButton;
    public CircleImageView threeHoursButton;

    public View leftMenuView, infoView, infoLayout;
    public TextView programNameView;

    public ImageView historyButton;
    public View historyLayout;
    public RecyclerView historyRecyclerView;
    public RecyclerView groupNameList;
    public View aspectRatioLayout;

    public GridLayoutManager historyLayoutManager;
    public ChannelAdapter historyAdapter;
    public LinearLayout groupListLayout;
    public GroupNameAdapter groupListAdapter;
    public ImageButton groupListLeftButton, groupListRightButton;
    public TextView programNameLayoutView;
    public TextClock currentTimeClock, currentSecondsClock, currentDateClock;
    /**
     * Built once in the constructor and reused for every search: setSearchItems replaces its items
     * in place, and showSearch makes it the current group, so up/down navigation that reads
     * getCurrentGroup walks the search results.
     */
    public Group searchGroupItems;
    /**
     * playbackCheckTask is made in the constructor, but hideLeftMenuTask and hideInfoTask only
     * exist after initRunnables, so nothing may post or run them earlier in onCreate.
     */
    public Runnable playbackCheckTask, hideLeftMenuTask, hideInfoTask;
    public LinearLayout currentDateContainer;
    public Slide leftMenuSlide, infoSlide;
    public boolean codeDialogOpen;

    /**
     * These handlers are built without a Looper, so they bind to the thread constructing the
     * activity, the main thread; their runnables therefore run on the UI thread.
     */
    public Handler mainHandler = new Handler();
    public Handler actionHandler = new Handler();
    public Handler historyUpdateHandler = new Handler();
    public Runnable speedRefreshTask;

    /**
     * Channel history from ChannelHistory; read in onCreate and again after switchToGroupItem adds
     * a channel, and used to build the history grid adapter.
     */
    public List<Node> channelList;

    /**
     * programInfoTask is always removed before being posted with a 100 ms delay, so at most one is
     * pending.
     */
    public Handler programInfoHandler;
    public Runnable programInfoTask;
    public TextView bottomMenuGroupNameView;
    public ProgressBar progressBar;

    //Program Information View
    public TextView programStartTimeView;
    public TextView programStopTimeView;
    public TextView programStartTimeLayoutView;
    public TextView programStopTimeLayoutView;

    public TextView nextProgramStartTimeLayoutView;
    public TextView nextProgramStopTimeLayoutView;
    public TextView nextProgramNameLayoutView;
    /**
     * Only read and written through the static accessors at the end of the class.
     */
    public EpgFetcher programDetails;

    public TextView currentDescriptionView, nextDescriptionView;
    /**
     * Loaded on a background thread by loadRemoteKeys; until it is non-null, onKeyDown uses the
     * default key codes.
     */
    public SubtitleStyle remoteKeysConfig;

    /**
     * A value of -1 lets each item's own player type decide in selectPlayer; onResume reads it
     * again, so a change made in settings applies from the next play.
     */
    public int playerOverride = AppState.INSTANCE.getPlayer();

    /**
     * Each run starts a new thread for ChannelRefresher; channel switches post it 500 ms ahead
     * after removing any earlier post, so quick zapping triggers only one refresh.
     */
    public Runnable historyUpdateTask = new Runnable() {

        @Override
        public void run() {
            Thread thread = new Thread(new ChannelRefresher(new ChannelRefreshHost()));
            thread.start();

        }
    };

    /**
     * Runs before onCreate, so it only builds objects; programInfoTask touches views only when it
     * runs later, after the views are found.
     */
    public LiveTvActivity() {
        // Group that holds the search results
        Season.SeasonBuilder builder = new Season.SeasonBuilder();
        builder.setNumber(-2);
        builder.setName(AppState.INSTANCE.getSelectedShow().getName());
        searchGroupItems = builder.build();
        playbackCheckTask = new PlaybackCheckTask();
        programInfoHandler = new Handler();
        programInfoTask = new Runnable() {
            @Override
            public void run() {
                // The program views are shown only when a program name has been set; with an empty
                // name they keep their current visibility.
                if (!programNameView.getText().equals("")) {
                    progressBar.setVisibility(View.VISIBLE);
                    programNameView.setVisibility(View.VISIBLE);
                    programStartTimeView.setVisibility(View.VISIBLE);
                    programStopTimeView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Returns null when the connectivity service is unavailable; isMobileConnected treats null as
     * not connected.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            return cm.getActiveNetworkInfo();
        }

        return null;
    }

    /**
     * True only for a connected mobile network; the speed refresh uses it to pick the mobile byte
     * counter over the total counter.
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The menu key returns false without calling super, so it never reaches the views or
     * onKeyDown.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (android.view.KeyEvent.KEYCODE_MENU == event.getKeyCode()) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts the menu on the group whose id comes in the ID_GROUP extra (default -1), with its
     * first item, or null for an empty group; the result of getGroupById is used without a null
     * check.
     */
    public final void initLeftMenu() {
        int groupId = getIntent().getIntExtra("ID_GROUP", -1);
        Group selectedGroup = AppState.INSTANCE.getSelectedShow().getGroupById(groupId);
        Node selectedItem;
        if (selectedGroup.getItemCount() == 0) {
            selectedItem = null;
        } else {
            selectedItem = selectedGroup.getItems().get(0);
        }

        leftMenuManager = new LeftMenuManager(AppState.INSTANCE.getSelectedShow(), selectedGroup, selectedItem);
    }

    /**
     * The field is written from the background thread and read by onKeyDown on the UI thread;
     * onResume calls this each time, so stored key changes apply after returning to the screen.
     */
    public final void loadRemoteKeys() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                remoteKeysConfig = Paper.book().read("remote_keys_config");
            }
        }).start();

    }

    /**
     * Rebuilds the channel list for the current group; a group whose isWatched() is true hides the
     * list, shows the lock image and asks for the code. Any exception, including a failed Season
     * cast, is printed, which can leave the list half updated.
     */
    public final void refreshGroupList() {
        try {
            channelAdapter = new ChannelListAdapter(LiveTvActivity.this);
            channelAdapter.setItems(leftMenuManager.getCurrentGroup().getItems());
            groupNameView.setText(leftMenuManager.getCurrentGroup().getName().trim());
            channelListView.setAdapter(channelAdapter);
            if (((Season) leftMenuManager.getCurrentGroup()).isWatched()) {
                channelListView.setVisibility(View.GONE);
                lockImageView.setVisibility(View.VISIBLE);
                showCodeDialog();
            } else {
                channelListView.setVisibility(View.VISIBLE);
                lockImageView.setVisibility(View.GONE);
                channelListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used once from onCreate to start the first channel; the player is chosen, attached, given
     * the URL and resumed in that order, and then the playback check is scheduled.
     */
    public final void playCurrentItemInfo() {
        getResources().getDimension(R.dimen.bein_left_menu_width);
        selectPlayer(leftMenuManager.getCurrentItem().getPlayerType());

        replaceFragment(R.id.container, (Fragment) playerFragment);
        playerFragment.setStreamUrl(leftMenuManager.getCurrentItem().getPlaybackUrl());
        playerFragment.onResume();

        schedulePlaybackCheck();

    }

    /**
     * Ignored in search mode. Jumps the menu to the group at pos and marks pos in the group bar;
     * when that group is the one being played, the playing channel is highlighted, for example
     * index 3 sets focused and selected position 3, while an item not found gives -1.
     */
    public void selectGroup(int pos) {
        if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
            return;
        }
        leftMenuManager.showGroup(pos);
        refreshGroupList();
        groupListAdapter.setSelectedPosition(pos);
        groupListAdapter.setFocusedPosition(pos);
        groupListAdapter.notifyDataSetChanged();
        // refreshGroupList has already asked for the code for a locked group; codeDialogOpen makes
        // this second showCodeDialog call return at once.
        if (((Season) leftMenuManager.getCurrentGroup()).isWatched()) {
            channelListView.setVisibility(View.GONE);
            lockImageView.setVisibility(View.VISIBLE);
            showCodeDialog();
        } else {
            channelListView.setVisibility(View.VISIBLE);
            lockImageView.setVisibility(View.GONE);

            if (leftMenuManager.getCurrentGroup() == leftMenuManager.getSelectedGroup() &&
                    leftMenuManager.getSelectedGroup().getItemCount() > 0) {
                int selectedIndex = leftMenuManager.getSelectedGroup().getItems()
                        .indexOf(leftMenuManager.getSelectedItem());
                channelAdapter.setFocusedPosition(selectedIndex);
                channelAdapter.setSelectedPosition(selectedIndex);
                channelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The item is not consulted: the result is always the menu's current group.
     */
    public Group getItemGroup(Node item) {
        return leftMenuManager.getCurrentGroup();
    }

    /**
     * An empty entry shows a toast; a code equal to the group's getPoster() value clears
     * isWatched, rebuilds the list and opens the menu. A wrong non-empty code does nothing here,
     * and the builder's button still closes the dialog, so the group stays locked.
     */
    public final void checkParentalCode(DialogInterface dialog, EditText input) {
        String inputText = input.getText().toString().trim();

        if (inputText.length() == 0) {
            Toast.makeText(this, "Invalid code", Toast.LENGTH_SHORT).show();
        } else {
            if (((Season) leftMenuManager.getCurrentGroup()).getPoster().equals(inputText)) {
                ((Season) leftMenuManager.getCurrentGroup()).setWatched(false);
                dialog.dismiss();
                refreshGroupList();
                showLeftMenu();
            }
        }
    }

    /**
     * The pattern gives year-month-day, a colon, then 24-hour hour and minute joined by a hyphen,
     * in the device's default time zone.
     */
    public final String formatTimeShiftDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Date d = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd:HH-mm").format(d);
    }

    public final Node getSelectedItem() {
        return leftMenuManager.getSelectedItem();
    }

    public final void appendChannelDigit(int pressedDigit) {

        // The first digit starts entry mode: it shows the overlay, puts the digit in the index
        // view and sets a tag. hideInfoTask clears the tag when it ends entry mode.
        if (itemNameView.getTag() == null) {
            showOverlay(false);
            itemIndexView.setText(String.valueOf(pressedDigit));
            itemNameView.setText("");
            itemNameView.setTag(new Object());
        } else {
            // Later digits are appended arithmetically: with "12" shown, pressing 3 gives 123; the
            // number is only shown while below 10000, so with "1234" shown a fifth digit is
            // dropped and entry is capped at four digits.
            int displayedChannel = Integer.parseInt(itemIndexView.getText().toString());
            displayedChannel = displayedChannel * 10 + pressedDigit;

            if (displayedChannel < 10000) {
                itemIndexView.setText(String.valueOf(displayedChannel));
            }

        }

    }

    /**
     * Accepts anything Double.parseDouble does, including decimals and exponents, not just whole
     * numbers.
     */
    public final boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Runs as the left menu hides. An item whose isHidden() is true gets its program banner back
     * after 100 ms through programInfoTask; any other item has every program name, time and
     * progress view hidden.
     */
    public void updateProgramInfoVisibility() {
        Stream item = ((Stream) leftMenuManager.getCurrentItem());
        if (item != null) {
            if (item.isHidden()) {
                programNameView.setVisibility(View.GONE);
                programInfoHandler.removeCallbacks(programInfoTask);
                programInfoHandler.postDelayed(programInfoTask, 100);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                programStartTimeView.setVisibility(View.GONE);
                programStopTimeView.setVisibility(View.GONE);
                programNameView.setVisibility(View.GONE);
                programStartTimeLayoutView.setVisibility(View.GONE);
                programStopTimeLayoutView.setVisibility(View.GONE);
                programNameLayoutView.setVisibility(View.GONE);

                nextProgramStartTimeLayoutView.setVisibility(View.GONE);
                nextProgramStopTimeLayoutView.setVisibility(View.GONE);
                nextProgramNameLayoutView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the banner and info layout from the current and next programs; a time that fails to
     * parse keeps the Date made just above, close to now, so a missing start and stop give
     * duration 0 and progress 0.
     */
    public final void updateProgramInfo(ChannelGuide programInfo) {
        Date currentStart = new Date();
        Date nextStart = new Date();
        Date currentStop = new Date();
        Date nextStop = new Date();
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        try {
            currentStart = dateFormat.parse(programInfo.getCurrent().getStart());
            currentStop = dateFormat.parse(programInfo.getCurrent().getStop());
            nextStart = dateFormat.parse(programInfo.getNext().getStart());
            nextStop = dateFormat.parse(programInfo.getNext().getStop());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Progress of the current program in percent, durations in minutes
        long duration = (currentStop.getTime() - currentStart.getTime()) / 60000L;
        now.setTime(System.currentTimeMillis() + 3600000L);
        long elapsed = (now.getTime() - currentStart.getTime()) / 60000L;
        int progress;
        if (duration >= 1L) {
            progress = (int) (elapsed * 100L / duration);
            // Past 100, 60 minutes are taken off the elapsed time: with the clock at 20:30 for the
            // same program, elapsed is 90, giving 150, and (90 - 60) * 100 / 60 gives 50.
            if (progress > 100) {
                progress = (int) (((now.getTime() - currentStart.getTime()) / 60000L - 60L) * 100L / duration);
            }
        } else {
            progress = 0;
        }
        try {
            programNameView.setText(programInfo.getCurrent().getTitle());
            programNameLayoutView.setText(programInfo.getCurrent().getTitle());
            programStartTimeView.setText(timeFormat.format(currentStart));
            programStartTimeLayoutView.setText(timeFormat.format(currentStart) + " - ");
            programStopTimeView.setText(timeFormat.format(currentStop));
            programStopTimeLayoutView.setText(timeFormat.format(currentStop));
            nextProgramNameLayoutView.setText(programInfo.getNext().getTitle());
            nextProgramStartTimeLayoutView.setText(timeFormat.format(nextStart) + " - ");
            nextProgramStopTimeLayoutView.setText(timeFormat.format(nextStop));
            progressBar.setProgress(progress);
            currentDescriptionView.setText(programInfo.getCurrent().getDescription());
            nextDescriptionView.setText(programInfo.getNext().getDescription());
            // The progress bar and program views are only revealed when the menu is closed; with
            // the menu open they stay as showLeftMenu left them.
            if (!isLeftMenuVisible()) {
                progressBar.setVisibility(View.VISIBLE);
                programInfoHandler.removeCallbacks(programInfoTask);
                programInfoHandler.postDelayed(programInfoTask, 100);
            }
        } catch (Exception e) {
            findViewById(R.id.current_program_container_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Writes the channel number, name, logo and group name into both the banner and the info
     * layout; position 0 is shown as channel 1. The item is cast to Stream, so it has to be one.
     */
    public final void showChannelInfo(int position, Node item) {
        TextView indexView = findViewById(R.id.item_index);
        int number = position + 1;
        indexView.setText(String.valueOf(number));
        ((TextView) findViewById(R.id.item_index_layout)).setText(String.valueOf(number));
        ((TextView) findViewById(R.id.item_name)).setText(item.getName());
        ((TextView) findViewById(R.id.item_name_layout)).setText(item.getName());
        bottomMenuGroupNameView.setText(leftMenuManager.getCurrentGroup().getName());
        // For items whose isHidden() is true, program info is shown after 100 ms when the menu is
        // closed, or at once when it is open; other items have their program views hidden.
        if (((Stream) item).isHidden()) {
            if (!isLeftMenuVisible()) {
                programInfoHandler.removeCallbacks(programInfoTask);
                programInfoHandler.postDelayed(programInfoTask, 100);
            } else {
                programInfoHandler.removeCallbacks(programInfoTask);
                programNameView.setVisibility(View.VISIBLE);
            }
        } else if (!isLeftMenuVisible()) {
            programNameView.setVisibility(View.GONE);
            programStartTimeView.setVisibility(View.GONE);
            programStopTimeView.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            programNameView.setText("");
            programNameView.setVisibility(View.GONE);
        }
        // Logo loads are skipped once the activity is finishing; the app logo is shown while
        // loading and when a load fails.
        if (!isFinishing()) {
            Glide.with(this).load(item.getUrl()).placeholder(R.drawable.orca_logo)
                    .error(R.drawable.orca_logo)
                    .into((ImageView) findViewById(R.id.item_image));
            Glide.with(this).load(item.getUrl()).placeholder(R.drawable.orca_logo)
                    .error(R.drawable.orca_logo)
                    .into((ImageView) findViewById(R.id.item_image_layout));
        }
    }

    public void hideHistory() {
        historyLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the search box and its keyboard, and in search mode returns the menu to the playing
     * group. The watcher is removed before the text is cleared, so clearing does not run one more
     * filter.
     */
    public final void hideSearchResults() {
        groupNameView.setVisibility(View.VISIBLE);
        groupNameContainer.setVisibility(View.VISIBLE);

        searchView.setVisibility(View.GONE);
        searchView.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.removeTextChangedListener(searchWatcher);
        searchView.setText("");

        if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
            // Leaving search, the menu goes back to the playing group and channel.
            leftMenuManager.reset();
            refreshGroupList();
            channelAdapter.setFocusedPosition(leftMenuManager.getCurrentGroup().getItems().indexOf(leftMenuManager.getCurrentItem()));
        }
        // In search mode refreshGroupList has just set this adapter, so this line only changes the
        // list when search was not active.
        channelListView.setAdapter(channelAdapter);
    }

    /**
     * Must run in onCreate before anything posts the hide runnables. The slides animate the menu
     * from the start edge and the banner from the bottom.
     */
    public final void initRunnables() {
        leftMenuSlide = new Slide(Gravity.START);
        leftMenuSlide.addTarget(R.id.left_menu);
        infoSlide = new Slide(Gravity.BOTTOM);
        infoSlide.addTarget(org.videolan.R.id.info);

        hideLeftMenuTask = new Runnable() {
            @Override
            public void run() {
                // The menu stays open while the parental code dialog is showing; nothing reposts
                // this task, so the menu stays until something else hides it.
                if (codeDialogOpen) {
                    return;
                }
                ViewGroup sceneRoot = (ViewGroup) leftMenuView.getParent();
                TransitionManager.beginDelayedTransition(sceneRoot, leftMenuSlide);
                leftMenuView.setVisibility(View.GONE);
                groupListLayout.setVisibility(View.GONE);
                findViewById(R.id.settings_button).setVisibility(View.GONE);
                findViewById(org.videolan.R.id.search_button).setVisibility(View.GONE);
                historyButton.setVisibility(View.GONE);
                updateProgramInfoVisibility();
                // Resetting before showOverlay means the banner's SelectChannelTask sees the menu
                // state as reset here.
                leftMenuManager.reset();
                showOverlay(true);
                mainHandler.postDelayed(hideInfoTask, START_EDIT_MODE_DELAY);
            }
        };
        hideInfoTask = new Runnable() {
            @Override
            public void run() {
                // The banner is left alone while the full info layout is open, so it does not
                // slide away under it.
                if (infoLayout.getVisibility() != View.VISIBLE) {
                    ViewGroup sceneRoot = (ViewGroup) infoView.getParent();
                    TransitionManager.beginDelayedTransition(sceneRoot, infoSlide);
                    infoView.setVisibility(View.GONE);

                    // Commits a typed number against the selected group: "5" plays item index 4; 0
                    // or a number above the group size is ignored. playChannelAt plays the menu's
                    // current item, which is why setCurrentItem comes first.
                    if (itemNameView.getTag() != null) {
                        Group group = leftMenuManager.getSelectedGroup();
                        String chIndex = itemIndexView.getText().toString();
                        try {
                            int i = Integer.parseInt(chIndex);
                            if (i > 0 && i <= group.getItemCount()) {
                                leftMenuManager.setCurrentItem(group.getItems().get(i - 1));
                                playChannelAt(i - 1);
                                scrollToCenter(i - 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared even when the number was out of range, so the next digit starts a
                    // new entry.
                    itemNameView.setTag(null);

                }

            }

        };
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer per press, from the top: time-shift ring, history, group bar, left
        // menu; only with none open does the default back run.
        if (timeShiftContainer.getVisibility() == View.VISIBLE) {
            hideTimeShift();
            return;
        }

        if (isHistoryVisible()) {
            hideHistory();
            return;
        }
        if (isGroupListVisible()) {
            groupListLayout.setVisibility(View.GONE);
            return;
        }
        if (isLeftMenuVisible()) {
            postHideLeftMenu();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A saved state means the screen is being recreated: end the process instead
        if (savedInstanceState != null && savedInstanceState.getInt(SAVE_INSTANCE) > 0) {
            try {
                finishActivity(0);
            } catch (Exception ignored) {
            }
            try {
                int killSignal = 10;
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(killSignal);
            } catch (Exception ignored) {
            }
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv);

        channelListView = findViewById(org.videolan.R.id.list_item);
        groupNameView = findViewById(R.id.group_name);

        searchView = findViewById(R.id.search);
        leftMenuView = findViewById(R.id.left_menu);
        leftMenuView.bringToFront();
        infoView = findViewById(org.videolan.R.id.info);
        infoLayout = findViewById(R.id.info_layout);
        lockImageView = findViewById(R.id.lock_image);
        itemNameView = findViewById(R.id.item_name);
        itemIndexView = findViewById(R.id.item_index);

        currentDateContainer = findViewById(R.id.current_date_container);

        internetSpeedView = findViewById(R.id.internet_speed);

        timeShiftContainer = findViewById(R.id.time_shift_container);
        circleLayout = findViewById(R.id.circle_layout);
        fiveMinutesButton = findViewById(R.id.five_minutes);
        fifteenMinutesButton = findViewById(R.id.fifteen_minutes);
        thirtyMinutesButton = findViewById(R.id.thirty_minutes);
        oneHourButton = findViewById(R.id.one_hour);
        twoHoursButton = findViewById(R.id.two_hours);
        threeHoursButton = findViewById(R.id.three_hours);

        liveTvGroupContainer = findViewById(R.id.live_tv_list_group_container);
        liveTvGroupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupListLayout.bringToFront();
                groupListLayout.setVisibility(View.VISIBLE);
                groupNameList.scrollToPosition(8);
                groupListAdapter.notifyDataSetChanged();
            }
        });

        // TextClock needs API 17, so the clocks and the speed display are only set up from there;
        // on failure the catch hides all of them, and startSpeedRefresh, the last call in the try,
        // only runs when setup succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {

                Log.d("DATE CONTAINER", "TIME");
                currentTimeClock = findViewById(R.id.current_time);
                currentSecondsClock = findViewById(R.id.current_sec);
                currentDateClock = findViewById(R.id.current_date);
                currentTimeClock.setFormat24Hour("kk:mm");
                currentTimeClock.setFormat12Hour("hh:mm");

                // From API 21 the 12-hour format is cleared and a 24-hour pattern set, so the
                // clock shows 24-hour time there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currentTimeClock.setFormat12Hour(null);
                    currentTimeClock.setFormat24Hour("HH:mm");
                }
                currentSecondsClock.setFormat12Hour(null);
                currentSecondsClock.setFormat24Hour(":ss");

                currentTimeClock.setTypeface(OrcaTvApplication.oswaldLightTypeface);
                currentSecondsClock.setTypeface(OrcaTvApplication.oswaldLightTypeface);

                startSpeedRefresh();
            } catch (Exception e) {
                Log.d("DATE CONTAINER", "ERROR");
                currentDateClock.setVisibility(View.GONE);
                currentTimeClock.setVisibility(View.GONE);
                currentSecondsClock.setVisibility(View.GONE);
                internetSpeedView.setVisibility(View.GONE);
                currentDateContainer.setVisibility(View.GONE);
            }
        }

        programStartTimeView = findViewById(R.id.program_start_time);
        programStopTimeView = findViewById(R.id.program_stop_time);

        programNameView = findViewById(R.id.program_name);
        bottomMenuGroupNameView = findViewById(R.id.bottom_menu_group_name);

        currentDescriptionView = findViewById(R.id.current_description);
        nextDescriptionView = findViewById(R.id.next_description);

        //the Program Layout Infos
        programStartTimeLayoutView = findViewById(R.id.program_start_time_layout);
        programStopTimeLayoutView = findViewById(R.id.program_stop_time_layout);

        nextProgramStartTimeLayoutView = findViewById(R.id.next_program_start_time_layout);
        nextProgramStopTimeLayoutView = findViewById(R.id.next_program_stop_time_layout);
        programNameLayoutView = findViewById(R.id.program_name_layout);

        nextProgramNameLayoutView = findViewById(R.id.next_program_name_layout);

        historyButton = findViewById(R.id.history_button);

        historyLayout = findViewById(R.id.history_layout);
        historyRecyclerView = findViewById(R.id.history_recyclerView);
        // The history grid takes its column count from the history_rows integer resource.
        int cols = getResources().getInteger(R.integer.history_rows);
        historyLayoutManager = new GridLayoutManager(LiveTvActivity.this, cols);
        historyRecyclerView.setLayoutManager(historyLayoutManager);


        groupNameList = findViewById(R.id.group_name_list);
        groupListLayout = findViewById(R.id.bein_group_list);

        // The group bar lists every group of the show and starts at the INDEX_GROUP extra (default
        // 0); this extra is read apart from ID_GROUP, so the bar's highlight only matches the
        // menu's group when both extras describe the same group.
        List<Group> groups = AppState.INSTANCE.getSelectedShow().getGroups();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LiveTvActivity.this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.scrollToPositionWithOffset(getIntent().getIntExtra("INDEX_GROUP", 0), 0);
        groupNameList.setLayoutManager(linearLayoutManager);

        groupListAdapter = new GroupNameAdapter(LiveTvActivity.this, groups);

        groupNameList.setAdapter(groupListAdapter);

        groupListAdapter.setSelectedPosition(getIntent().getIntExtra("INDEX_GROUP", 0));
        groupListAdapter.setFocusedPosition(getIntent().getIntExtra("INDEX_GROUP", 0));
        groupListAdapter.notifyDataSetChanged();

        groupListLeftButton = findViewById(R.id.bein_group_list_select_left);
        groupListRightButton = findViewById(R.id.bein_group_list_select_right);
        progressBar = findViewById(R.id.progress_bar);

        aspectRatioLayout = findViewById(R.id.aspect_ratio_layout);
        shutdownMessageContainer = findViewById(R.id.live_tv_shutdown_message_container);
        shutdownMessageView = findViewById(R.id.live_tv_shutdown_message);

        // Kept out of D-pad focus so remote navigation never lands on it; a tap toggles the left
        // menu.
        aspectRatioLayout.setFocusable(false);
        aspectRatioLayout.setFocusableInTouchMode(false);
        aspectRatioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLeftMenuVisible()) {
                    postHideLeftMenu();
                } else {
                    showLeftMenu();
                }
            }
        });

        ImageView searchButton = findViewById(org.videolan.R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchView.getVisibility() == View.GONE) {
                    openSearch();
                } else {
                    hideSearchResults();
                }
            }
        });

        ImageView settingsButton = findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LiveTvActivity.this, SettingsActivity.class));
            }
        });

        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener already runs on the UI thread, so runOnUiThread runs ListSetupTask
                // at once.
                runOnUiThread(new ListSetupTask(new ListSetupHost()));
            }
        });

        groupListRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRight(leftMenuView);
            }
        });
        groupListLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLeft(leftMenuView);
            }
        });

        groupNameContainer = findViewById(R.id.group_name_container);
        ImageButton leftImage = findViewById(R.id.bein_left_arrow);
        ImageButton rightImage = findViewById(R.id.bein_right_arrow);

        // The group name and both arrows only open the group bar; actual group changes come from
        // the bar buttons or left and right keys.
        groupNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGroupListVisible()) {
                    groupListLayout.setVisibility(View.VISIBLE);
                    groupListLayout.bringToFront();
                }
            }
        });
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGroupListVisible()) {
                    groupListLayout.setVisibility(View.VISIBLE);
                    groupListLayout.bringToFront();
                }
            }
        });

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGroupListVisible()) {
                    groupListLayout.setVisibility(View.VISIBLE);
                    groupListLayout.bringToFront();
                }
            }
        });

        // History is read before the menu is built so the history grid has data from the start.
        channelList = ChannelHistory.getHistory();

        // Order matters: refreshGroupList needs the manager from initLeftMenu, and the hide
        // runnables exist before playing starts.
        initLeftMenu();
        refreshGroupList();
        initRunnables();

        // Playback only starts when the starting group has items or the manager already has a
        // current item.
        if (leftMenuManager.getCurrentGroup().getItems().size() > 0 ||
                leftMenuManager.getCurrentItem() != null) {
            playCurrentItemInfo();
        }

        liveTvGroupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupListLayout.bringToFront();
                groupListLayout.setVisibility(View.VISIBLE);
                Log.d("SELECTED_GROUP", "" + groupListAdapter.getSelectedPosition());
            }
        });
    }

    /**
     * Opened from the channel popup for items whose isLocked() is true. Each call registers the
     * focus zoom, shows the ring with focus on the five-minute button, and sets new click
     * listeners that replace earlier ones.
     */
    public final void setupTimeShiftControls() {
        fiveMinutesButton.setOnFocusChangeListener(this);
        fifteenMinutesButton.setOnFocusChangeListener(this);
        thirtyMinutesButton.setOnFocusChangeListener(this);
        oneHourButton.setOnFocusChangeListener(this);
        twoHoursButton.setOnFocusChangeListener(this);
        threeHoursButton.setOnFocusChangeListener(this);

        // Hides the menu directly instead of posting hideLeftMenuTask, so leftMenuManager.reset()
        // is not called and the buttons build their URL from the item that was current in the
        // menu.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup sceneRoot = (ViewGroup) leftMenuView.getParent();
                TransitionManager.beginDelayedTransition(sceneRoot, leftMenuSlide);
                leftMenuView.setVisibility(View.GONE);
                groupListLayout.setVisibility(View.GONE);
                findViewById(R.id.settings_button).setVisibility(View.GONE);
                findViewById(org.videolan.R.id.search_button).setVisibility(View.GONE);
                historyButton.setVisibility(View.GONE);
            }
        });
        timeShiftContainer.setVisibility(View.VISIBLE);
        timeShiftContainer.bringToFront();
        circleLayout.requestFocus();
        fiveMinutesButton.requestFocus();

        fiveMinutesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button subtracts a fixed span from the current time: 300,000 ms is 5 × 60 ×
                // 1000, five minutes; the others use 900,000 (15 min), 1,800,000 (30 min),
                // 3,600,000 (1 h), 7,200,000 (2 h) and 10,800,000 (3 h).
                long time = System.currentTimeMillis() - 300000L;
                playTimeShift(buildTimeShiftUrlFor(time));
                hideTimeShift();
            }
        });
        fifteenMinutesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis() - 900000L;
                playTimeShift(buildTimeShiftUrlFor(time));
                hideTimeShift();
            }
        });
        thirtyMinutesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis() - 1800000L;
                playTimeShift(buildTimeShiftUrlFor(time));
                hideTimeShift();
            }
        });
        oneHourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis() - 3600000L;
                playTimeShift(buildTimeShiftUrlFor(time));
                hideTimeShift();
            }
        });
        twoHoursButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis() - 7200000L;
                playTimeShift(buildTimeShiftUrlFor(time));
                hideTimeShift();
            }
        });
        threeHoursButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis() - 10800000L;
                playTimeShift(buildTimeShiftUrlFor(time));
                hideTimeShift();
            }
        });

    }

    /**
     * codeDialogOpen stops the left menu from hiding and stops digit keys while the dialog is
     * up; the dismiss listener clears it on every close path.
     */
    public final void showCodeDialog() {
        // refreshGroupList has already opened it for the group: one dialog at a time.
        if (codeDialogOpen) {
            return;
        }

        codeDialogOpen = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.title_dialog_code);
        builder.setMessage(R.string.message_dialog_code);

        // A single-line field whose text is masked as a password.
        final EditText input = new EditText(this);
        input.setSingleLine();
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        builder.setView(input);

        builder.setIcon(R.drawable.ic_lock);

        builder.setPositiveButton(R.string.dialog_code_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkParentalCode(dialog, input);
            }
        });
        builder.setNegativeButton(R.string.dialog_code_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                codeDialogOpen = false;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Left menu navigation
     */

    public void selectLeft(View view) {
        if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
            return;
        }
        // Moves the menu back one group, then follows the same steps as selectGroup, using the
        // manager's new index for the group bar.
        leftMenuManager.previousGroup();
        refreshGroupList();

        int i = leftMenuManager.getCurrentIndex();
        groupNameList.scrollToPosition(i);
        groupListAdapter.setSelectedPosition(i);
        groupListAdapter.setFocusedPosition(i);
        groupListAdapter.notifyDataSetChanged();
        if (((Season) leftMenuManager.getCurrentGroup()).isWatched()) {
            channelListView.setVisibility(View.GONE);
            lockImageView.setVisibility(View.VISIBLE);
            showCodeDialog();
        } else {
            channelListView.setVisibility(View.VISIBLE);
            lockImageView.setVisibility(View.GONE);

            if (leftMenuManager.getCurrentGroup() == leftMenuManager.getSelectedGroup() &&
                    leftMenuManager.getSelectedGroup().getItemCount() > 0) {
                int selectedIndex = leftMenuManager.getSelectedGroup().getItems()
                        .indexOf(leftMenuManager.getSelectedItem());
                channelAdapter.setFocusedPosition(selectedIndex);
                channelAdapter.setSelectedPosition(selectedIndex);
                channelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as selectLeft but moves forward one group through nextGroup.
     */
    public void selectRight(View view) {
        if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
            return;
        }
        leftMenuManager.nextGroup();
        refreshGroupList();

        int i = leftMenuManager.getCurrentIndex();
        groupNameList.scrollToPosition(i);

        groupListAdapter.setSelectedPosition(i);
        groupListAdapter.setFocusedPosition(i);
        groupListAdapter.notifyDataSetChanged();
        if (((Season) leftMenuManager.getCurrentGroup()).isWatched()) {
            channelListView.setVisibility(View.GONE);
            lockImageView.setVisibility(View.VISIBLE);
            showCodeDialog();
        } else {
            channelListView.setVisibility(View.VISIBLE);
            lockImageView.setVisibility(View.GONE);

            if (leftMenuManager.getCurrentGroup() == leftMenuManager.getSelectedGroup() &&
                    leftMenuManager.getSelectedGroup().getItemCount() > 0) {
                int selectedIndex = leftMenuManager.getSelectedGroup().getItems()
                        .indexOf(leftMenuManager.getSelectedItem());
                channelAdapter.setFocusedPosition(selectedIndex);
                channelAdapter.setSelectedPosition(selectedIndex);
                channelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the six time-shift buttons register this listener; the focused one grows to 1.2 times
     * its size and returns to 1.0 when focus leaves.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.five_minutes:
                fiveMinutesButton.animate().scaleX(hasFocus ? 1.2f : 1.0f)
                        .scaleY(hasFocus ? 1.2f : 1.0f)
                        .start();
                break;
            case R.id.fifteen_minutes:
                fifteenMinutesButton.animate().scaleX(hasFocus ? 1.2f : 1.0f)
                        .scaleY(hasFocus ? 1.2f : 1.0f)
                        .start();
                break;
            case R.id.thirty_minutes:
                thirtyMinutesButton.animate().scaleX(hasFocus ? 1.2f : 1.0f)
                        .scaleY(hasFocus ? 1.2f : 1.0f)
                        .start();
                break;
            case R.id.one_hour:
                oneHourButton.animate().scaleX(hasFocus ? 1.2f : 1.0f)
                        .scaleY(hasFocus ? 1.2f : 1.0f)
                        .start();
                break;
            case R.id.two_hours:
                twoHoursButton.animate().scaleX(hasFocus ? 1.2f : 1.0f)
                        .scaleY(hasFocus ? 1.2f : 1.0f)
                        .start();
                break;
            case R.id.three_hours:
                threeHoursButton.animate().scaleX(hasFocus ? 1.2f : 1.0f)
                        .scaleY(hasFocus ? 1.2f : 1.0f)
                        .start();
                break;
        }
    }

    /**
     * Entry 0 toggles the favourite state, labelled by isEnabled(); entry 1, time shift, is only
     * added for items whose isLocked() is true.
     */
    public void showChannelMenu(View view, final Node item) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenu().add(Menu.NONE, 0, 0, item.isEnabled() ? R.string.favorite_remove : R.string.favorite_add);
        if (item.isLocked()) {
            popup.getMenu().add(Menu.NONE, 1, 1, R.string.time_shift);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case 0:
                        if (item.isEnabled()) {
                            // Removal searches the group with id -3200 by id, not by reference, so
                            // a different Node object with the same id is the one removed.
                            Node foundFavorite = null;
                            //search up
                            List<Node> channels = AppState.INSTANCE.getSelectedShow().getGroupById(-3200).getItems();
                            for (Node node : channels) {
                                if (node.getId() == item.getId()) {
                                    foundFavorite = node;
                                    break;
                                }
                            }
                            if (foundFavorite != null) {
                                //REMOVE
                                AppState.INSTANCE.getSelectedShow().getGroupById(-3200).getItems().remove(foundFavorite);
                            }
                            item.setEnabled(false);
                            // The key is the bookmark offset, a hyphen and the id, e.g. offset 7
                            // and id 42 give "7-42"; adding builds the same key, so add and remove
                            // pair up in the stored favourite map.
                            String mediaId = item.createBookmark().getOffset() + "-" + item.getId();
                            AppState.INSTANCE.getFavoriteMap().remove(mediaId);
                            AppState.INSTANCE.saveFavoriteMap();
                            channelListView.setAdapter(channelAdapter);
                            channelAdapter.notifyDataSetChanged();

                        } else {
                            //SAVE
                            AppState.INSTANCE.getSelectedShow().getGroupById(-3200).addItem(item);
                            item.setEnabled(true);
                            String mediaId = item.createBookmark().getOffset() + "-" + item.getId();
                            AppState.INSTANCE.getFavoriteMap().put(mediaId, mediaId);
                            AppState.INSTANCE.saveFavoriteMap();
                            channelAdapter.notifyDataSetChanged();
                        }
                        break;

                    case 1:
                        setupTimeShiftControls();
                        break;


                }

                return true;
            }
        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });

        popup.show();
    }

    /**
     * Puts SearchChannelAdapter on the list, which marks search mode for the rest of this class. It
     * also makes the search group current and stops the left menu from hiding while typing.
     */
    public final void showSearch() {
        groupNameView.setVisibility(View.GONE);
        groupNameContainer.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        // Focus and the keyboard are requested in a post, so they run after the box has become
        // visible.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        searchAdapter = new SearchChannelAdapter(LiveTvActivity.this);
        channelListView.setAdapter(searchAdapter);

        leftMenuManager.setCurrentGroup(searchGroupItems);
        searchView.addTextChangedListener(searchWatcher);
        mainHandler.removeCallbacks(hideLeftMenuTask);
    }


    public final void selectPlayer(int id) {

        // a player chosen in the settings takes priority
        if (playerOverride != -1) {
            id = playerOverride;
        } else {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (id == 0) {
                    id = 4;
                }
            }
        }


        // The override or item type picks the player: 0, 2 and 3 give LiveTvPlayerFragment, 4
        // gives NativePlayerFragment, and any other value, 1 included, gives VlcPlayerFragment.
        // Example: no override, type 0 on an API 16 device becomes 4 and gets the native player.
        switch (id) {
            case 0:
            case 2:
            case 3:
                playerFragment = new LiveTvPlayerFragment();
                break;
            case 4:
                // With type 4, a new NativePlayerFragment is made; an old native one is stopped
                // first.
                if (playerFragment != null) {
                    if (playerFragment instanceof NativePlayerFragment) {

                        ((NativePlayerFragment) playerFragment).onStop();

                        playerFragment = null;
                        playerFragment = new NativePlayerFragment();

                    } else {
                        playerFragment = new NativePlayerFragment();
                    }
                } else {
                    playerFragment = new NativePlayerFragment();

                }
                break;
            default:
                playerFragment = new VlcPlayerFragment();
                break;
        }


    }

    /**
     * Plays an item found outside the current group: the menu moves to the item's parent and uses
     * item.getIndex() as the position there, so that index must be the item's place in its parent.
     */
    public void switchToItem(Node item) {
        leftMenuManager.setCurrentGroup(item.getParent());
        leftMenuManager.itemSelected(item.getIndex());
        channelAdapter.setSelectedPosition(item.getIndex());
        channelAdapter.setFocusedPosition(item.getIndex());
        channelAdapter.notifyDataSetChanged();
        selectPlayer(item.getPlayerType());
        replaceFragment(R.id.container, (Fragment) playerFragment);
        playerFragment.setStreamUrl(item.getPlaybackUrl());
        playerFragment.onResume();
        historyUpdateHandler.removeCallbacks(historyUpdateTask);
        // 5 * 100 is 500 ms before the history refresh thread runs.
        historyUpdateHandler.postDelayed(historyUpdateTask, 5 * 100);
        showOverlay(true);
        schedulePlaybackCheck();
    }

    /**
     * Plays position from the group with id -3200, which becomes current, using the given URL and
     * the player type of the passed item; position must exist in that group or get throws. The
     * passed item is added to the history, which is read again.
     */
    public void switchToGroupItem(Node item, int position, String url) {
        leftMenuManager.setCurrentGroup(AppState.INSTANCE.getSelectedShow().getGroupById(-3200));
        leftMenuManager.setCurrentItem(leftMenuManager.getCurrentGroup().getItems().get(position));
        leftMenuManager.itemSelected(position);
        channelAdapter.setSelectedPosition(position);
        channelAdapter.setFocusedPosition(position);
        channelAdapter.notifyDataSetChanged();
        selectPlayer(item.getPlayerType());
        replaceFragment(R.id.container, (Fragment) playerFragment);
        playerFragment.setStreamUrl(url);
        playerFragment.onResume();
        ChannelHistory.addChannel(item);
        channelList = ChannelHistory.getHistory();
        if (!isLeftMenuVisible()) {
            showOverlay(true);
        }

        schedulePlaybackCheck();
    }

    public final void hideTimeShift() {
        timeShiftContainer.setVisibility(View.GONE);
    }

    /**
     * Plays the menu's current item, selecting it within its parent group, then refreshes history,
     * closes the group bar and shows the banner when the menu is closed.
     */
    public void playChannelAt(int index) {

        Node currentItem = leftMenuManager.getCurrentItem();
        leftMenuManager.setCurrentGroup(currentItem.getParent());
        leftMenuManager.itemSelected(currentItem.getIndex());

        channelAdapter.setSelectedPosition(currentItem.getIndex());
        channelAdapter.setFocusedPosition(currentItem.getIndex());
        channelAdapter.notifyDataSetChanged();
        selectPlayer(currentItem.getPlayerType());

        replaceFragment(R.id.container, (Fragment) playerFragment);

        playerFragment.setStreamUrl(currentItem.getPlaybackUrl());
        playerFragment.onResume();

        historyUpdateHandler.removeCallbacks(historyUpdateTask);
        historyUpdateHandler.postDelayed(historyUpdateTask, 5 * 100);


        if (isGroupListVisible()) {
            groupListLayout.setVisibility(View.GONE);
        }

        if (!isLeftMenuVisible()) {
            showOverlay(true);
        }

        schedulePlaybackCheck();
        // In search mode the left menu is hidden, and the search box is closed after playback
        // starts.
        if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
            postHideLeftMenu();
        }

        if (searchView.getVisibility() == View.VISIBLE) {
            hideSearchResults();
        }

    }

    /**
     * In search mode the index counts within the search adapter's visible channels and the channel
     * plays at once; otherwise the menu only moves to that channel without playing.
     */
    public void selectChannelIndex(int index) {
        if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
            switchToItem(searchAdapter.getVisibleChannels().get(index));
            postHideLeftMenu();
        } else {
            leftMenuManager.setCurrentItem(leftMenuManager.getCurrentGroup().getItems().get(index));
        }
    }

    /**
     * Changed in place so the search group object that showSearch made current keeps the new
     * results.
     */
    public void setSearchItems(List<Node> list) {
        searchGroupItems.getItems().clear();
        searchGroupItems.getItems().addAll(list);
    }

    /**
     * The runnable keeps reposting itself every 1 s on mainHandler until onDestroy removes it.
     */
    public final void startSpeedRefresh() {
        speedRefreshTask = new Runnable() {

            public void run() {
                // The mobile and total counters keep separate previous readings, so after a change
                // of network type the first tick compares with an older reading.
                if (LiveTvActivity.isMobileConnected(LiveTvActivity.this))
                    refreshMobileSpeed();
                else
                    refreshTotalSpeed();

                mainHandler.postDelayed(this, 1000);
            }
        };

        mainHandler.postDelayed(speedRefreshTask, 1000);
    }

    /**
     * Posting runs the hide after the current event finishes; each call posts once more without
     * removing a pending one.
     */
    public void postHideLeftMenu() {
        mainHandler.post(hideLeftMenuTask);
    }

    /**
     * Called by PlaybackCheckTask to restart the current channel; if choosing the player fails,
     * for example with no current item, it returns and leaves the old player and check schedule
     * alone.
     */
    public void playCurrentChannel() {
        Node currentItem = leftMenuManager.getCurrentItem();
        try {
            selectPlayer(currentItem.getPlayerType());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        replaceFragment(R.id.container, (Fragment) playerFragment);
        playerFragment.setStreamUrl(currentItem.getPlaybackUrl());
        playerFragment.onResume();
        mainHandler.removeCallbacks(playbackCheckTask);
        schedulePlaybackCheck();
    }

    /**
     * Removing first keeps a single pending PlaybackCheckTask; without it, repeated calls would stack
     * several 7 s checks.
     */
    public final void schedulePlaybackCheck() {
        mainHandler.removeCallbacks(playbackCheckTask);
        mainHandler.postDelayed(playbackCheckTask, 7000);
    }

    /**
     * runOnUiThread lets callers on other threads use this; with reset true, SelectChannelTask is
     * posted to the banner so it runs after the banner is visible.
     */
    public void showOverlay(final boolean reset) {

        // Any earlier pending hideInfoTask is removed first, so the overlay always gets a full 5 s
        // from the latest call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainHandler.removeCallbacks(hideInfoTask);
                ViewGroup sceneRoot = (ViewGroup) infoView.getParent();
                TransitionManager.beginDelayedTransition(sceneRoot, infoSlide);
                infoView.setVisibility(View.VISIBLE);

                if (reset) {
                    infoView.post(new SelectChannelTask(new SelectChannelHost()));
                }

                mainHandler.postDelayed(hideInfoTask, START_EDIT_MODE_DELAY);

            }
        });
    }

    /**
     * Opens the left channel menu and scrolls to the selected channel.
     */
    public void showLeftMenu() {
        // Opening the menu always leaves search first, which also returns the menu to the playing
        // group when search was active.
        hideSearchResults();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainHandler.removeCallbacks(hideLeftMenuTask);
                ViewGroup sceneRoot = (ViewGroup) leftMenuView.getParent();
                TransitionManager.beginDelayedTransition(sceneRoot, leftMenuSlide);
                leftMenuView.setVisibility(View.VISIBLE);
                leftMenuView.bringToFront();
                groupListLayout.setVisibility(View.GONE);
                findViewById(R.id.settings_button).setVisibility(View.VISIBLE);
                findViewById(org.videolan.R.id.search_button).setVisibility(View.VISIBLE);
                historyButton.setVisibility(View.VISIBLE);
                // For items whose isHidden() is false the program name is hidden and both
                // descriptions cleared; otherwise the name shows and the descriptions are hidden.
                if (leftMenuManager.getCurrentItem() != null) {
                    if (!((Stream) leftMenuManager.getCurrentItem()).isHidden()) {
                        programNameView.setVisibility(View.GONE);
                        currentDescriptionView.setText("");
                        nextDescriptionView.setText("");
                    } else {
                        programNameView.setVisibility(View.VISIBLE);
                        currentDescriptionView.setVisibility(View.GONE);
                        nextDescriptionView.setVisibility(View.GONE);
                    }
                }
                progressBar.setVisibility(View.INVISIBLE);
                programStartTimeView.setVisibility(View.GONE);
                programStopTimeView.setVisibility(View.GONE);
                Node selectedItem = leftMenuManager.getSelectedItem();
                if (selectedItem != null) {
                    // The index is looked up in the current group before refreshGroupList rebuilds
                    // the adapter; a selected item outside that group gives -1.
                    int selectedIndex = leftMenuManager.getCurrentGroup().getItems().indexOf(selectedItem);
                    refreshGroupList();
                    channelAdapter.setSelectedPosition(selectedIndex);
                    channelAdapter.setFocusedPosition(selectedIndex);
                    channelAdapter.notifyDataSetChanged();
                    channelListView.setSelection(selectedIndex);
                }
                infoView.setVisibility(View.GONE);
            }
        });
    }

    public boolean isHistoryVisible() {
        return historyLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isLeftMenuVisible() {
        return leftMenuView.getVisibility() == View.VISIBLE;
    }

    public final boolean isGroupListVisible() {
        return groupListLayout.getVisibility() == View.VISIBLE;
    }

    public final boolean isSearchVisible() {
        return searchView.getVisibility() == View.VISIBLE;
    }

    /**
     * True only when playing is true and the current and selected items have the same id; a null
     * item or other exception gives false.
     */
    public final boolean isCurrentItemSelected(boolean playing) {
        try {
            if (leftMenuManager.getCurrentItem().getId() ==
                    leftMenuManager.getSelectedItem().getId()) {
                if (playing) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the top-row digit keys count; numeric keypad keys are not matched.
     */
    public final boolean isDigitKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 ||
                keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3 ||
                keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5 ||
                keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7 ||
                keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9;
    }

    /**
     * Every text change filters the current search adapter; the watcher is only attached in
     * showSearch, after that adapter exists.
     */
    public TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchAdapter.createFilter().filter(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * IME_FLAG_NO_EXTRACT_UI keeps the keyboard from taking over the whole screen with its own
     * edit field.
     */
    public final void openSearch() {
        if (!isLeftMenuVisible()) {
            showLeftMenu();
        }
        int imeOptions = searchView.getImeOptions();
        searchView.setImeOptions(imeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        showSearch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Default keys: red for the channel menu, green for search, yellow for settings, blue for
        // history, and the info key.
        int channelListKeyCode = KeyEvent.KEYCODE_PROG_RED;
        int searchKeyCode = KeyEvent.KEYCODE_PROG_GREEN;
        int settingsKeyCode = KeyEvent.KEYCODE_PROG_YELLOW;
        int historyKeyCode = KeyEvent.KEYCODE_PROG_BLUE;
        int infoKeyCode = KeyEvent.KEYCODE_INFO;


        // Each stored value replaces its default only when non-zero, so a stored 0 keeps the
        // default key.
        if (remoteKeysConfig != null) {
            if (remoteKeysConfig.getTextSize() != 0) {
                channelListKeyCode = remoteKeysConfig.getTextSize();
            }
            if (remoteKeysConfig.getPosition() != 0) {
                searchKeyCode = remoteKeysConfig.getPosition();
            }
            if (remoteKeysConfig.getBackgroundIndex() != 0) {
                settingsKeyCode = remoteKeysConfig.getBackgroundIndex();
            }
            if (remoteKeysConfig.getFontColorIndex() != 0) {
                historyKeyCode = remoteKeysConfig.getFontColorIndex();
            }
            if (remoteKeysConfig.getFontIndex() != 0) {
                infoKeyCode = remoteKeysConfig.getFontIndex();
            }
        }

        // When the left menu is open, KEYCODE_0 also opens the channel menu; since this branch
        // does not return, the key then goes through the checks below as well.
        if (keyCode == KeyEvent.KEYCODE_0) {
            //mostra le info

            Log.d("LIVE_TV", "" + keyCode);
            getSelectedItem();
            if (leftMenuView.getVisibility() == View.VISIBLE) {
                hideInfoTask.run();
                showChannelMenu(channelListView.getSelectedView(), leftMenuManager.getCurrentItem());
            }

        }
        // Search and settings are handled before any panel check, so they work even with the
        // time-shift ring or history open.
        if (keyCode == searchKeyCode) {
            openSearch();
            return true;
        }

        if (keyCode == settingsKeyCode) {
            startActivity(new Intent(LiveTvActivity.this, SettingsActivity.class));
            return true;
        }

        // While the time-shift ring is shown, remaining keys get default handling, so the D-pad
        // moves focus among its buttons.
        if (timeShiftContainer.getVisibility() == View.VISIBLE) {
            return super.onKeyDown(keyCode, event);
        }

        // With the full info open, any other key closes it and then gets default handling.
        if (infoLayout.getVisibility() == View.VISIBLE) {
            infoLayout.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
            return super.onKeyDown(keyCode, event);
        }

        // With history open, the history key refocuses the grid and all remaining keys get default
        // handling for grid navigation.
        if (isHistoryVisible()) {
            if (keyCode == historyKeyCode) {
                historyRecyclerView.requestFocus();
            }
            return super.onKeyDown(keyCode, event);
        }

        // With the menu and list visible, the channel-menu key plays the current item and opens
        // its popup; otherwise it opens the menu and posts the popup so it runs after the list has
        // been laid out.
        if (keyCode == channelListKeyCode) {
            if (isLeftMenuVisible()
                    && channelListView.getVisibility() == View.VISIBLE) {
                playChannelAt(0);
                showChannelMenu(channelListView.getSelectedView(), leftMenuManager.getCurrentItem());
            } else {
                showLeftMenu();
                channelListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (channelListView.getVisibility() == View.VISIBLE) {
                            showChannelMenu(channelListView.getSelectedView(),
                                    leftMenuManager.getCurrentItem());
                        }
                    }
                });

            }
            return true;
        }

        // Opens the full info only when it is closed, after posting a menu hide; a second press is
        // consumed without closing it.
        if (keyCode == infoKeyCode) {
            if (infoLayout.getVisibility() == View.GONE) {

                postHideLeftMenu();
                infoLayout.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.VISIBLE);

                Stream item = ((Stream) leftMenuManager.getCurrentItem());

                if (item == null) {
                    return true;
                }

                if (!item.isHidden()) {
                    findViewById(R.id.current_program_container_layout).setVisibility(View.GONE);
                } else {
                    // The info layout copies its name and times from the banner views, so it shows
                    // whatever updateProgramInfo last wrote there.
                    programNameLayoutView.setText(programNameView.getText());
                    programStartTimeLayoutView.setText(programStartTimeView.getText());
                    programStopTimeLayoutView.setText(programStopTimeView.getText());
                    findViewById(R.id.current_program_container_layout).setVisibility(View.VISIBLE);
                    currentDescriptionView.setVisibility(View.VISIBLE);
                    nextDescriptionView.setVisibility(View.VISIBLE);
                    programNameLayoutView.setVisibility(View.VISIBLE);
                    programStartTimeLayoutView.setVisibility(View.VISIBLE);
                    programStopTimeLayoutView.setVisibility(View.VISIBLE);
                    nextProgramNameLayoutView.setVisibility(View.VISIBLE);
                    nextProgramStartTimeLayoutView.setVisibility(View.VISIBLE);
                    nextProgramStopTimeLayoutView.setVisibility(View.VISIBLE);
                }
            }
            return true;

        }

        // Read defensively: before any player exists, or if the player throws, playing counts as
        // false.
        boolean playing;
        try {
            playing = playerFragment.isPlaying();
        } catch (Exception e) {
            playing = false;
        }

        // While typing, Enter, center, up or down ends text entry: the header shows the typed text
        // and the first result becomes focused and current; a failure is printed and the key is
        // still consumed.
        if (isSearchVisible() && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            searchView.clearFocus();
            try {
                String text = searchView.getText().toString();
                searchView.setVisibility(View.GONE);
                groupNameView.setVisibility(View.VISIBLE);
                groupNameContainer.setVisibility(View.VISIBLE);
                groupNameView.setText(text);
                searchAdapter.setSelectedPosition(0);
                searchAdapter.setFocusedPosition(0);
                searchAdapter.notifyDataSetChanged();
                leftMenuManager.setCurrentItem(searchAdapter.getItem(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        switch (keyCode) {
            // Left and right are ignored in search mode and when the menu is closed; with the menu
            // open they show the group bar and move one group.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
                    return true;
                }
                if (isLeftMenuVisible()) {

                    if (groupListLayout.getVisibility() == View.GONE) {
                        groupListLayout.setVisibility(View.VISIBLE);
                        groupListLayout.bringToFront();
                    }
                    selectRight(leftMenuView);
                }

                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
                    return true;
                }
                if (isLeftMenuVisible()) {

                    if (groupListLayout.getVisibility() == View.GONE) {
                        groupListLayout.setVisibility(View.VISIBLE);
                        groupListLayout.bringToFront();
                    }
                    selectLeft(leftMenuView);
                }
                return true;

            // Enter opens a closed menu, or closes an open group bar; if the highlighted channel
            // is already playing it only hides the menu and shows the banner; otherwise it plays
            // by case: same group through playChannelAt, search through selectChannelIndex, else
            // through switchToGroupItem.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (!isLeftMenuVisible()) {
                    showLeftMenu();
                    return true;
                }
                if (isGroupListVisible()) {
                    groupListLayout.setVisibility(View.GONE);
                    return true;
                }
                if (isCurrentItemSelected(playing)) {
                    postHideLeftMenu();
                    showOverlay(true);
                } else {
                    Node currentItem = leftMenuManager.getCurrentItem();
                    if (currentItem != null) {
                        Group currentGroup = leftMenuManager.getCurrentGroup();
                        Group itemParent = currentItem.getParent();
                        int selectedIndex = currentGroup.getItems().indexOf(currentItem);
                        if (currentGroup == itemParent) {
                            playChannelAt(selectedIndex);
                        } else if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
                            selectChannelIndex(selectedIndex);
                        } else {
                            switchToGroupItem(currentItem, selectedIndex, currentItem.getPlaybackUrl());
                        }
                    }
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:

                // With the menu open, up only moves the highlight one row up and wraps: in a
                // 5-item group, index 0 goes to 4; nothing plays until Enter.
                if (isLeftMenuVisible()) {
                    if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
                        Node currentItem = leftMenuManager.getCurrentItem();
                        if (currentItem != null) {
                            Group currentGroup = leftMenuManager.getCurrentGroup();
                            int selectedIndex = currentGroup.getItems().indexOf(currentItem);
                            int newIndex = selectedIndex > 0 ? selectedIndex - 1 : currentGroup.getItemCount() - 1;
                            leftMenuManager.setCurrentItem(currentGroup.getItems().get(newIndex));
                            searchAdapter.setFocusedPosition(newIndex);
                            searchAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Node currentItem = leftMenuManager.getCurrentItem();
                        if (currentItem != null) {
                            Group currentGroup = leftMenuManager.getCurrentGroup();
                            int selectedIndex = currentGroup.getItems().indexOf(currentItem);
                            int newIndex = selectedIndex > 0 ? selectedIndex - 1 : currentGroup.getItemCount() - 1;
                            leftMenuManager.setCurrentItem(currentGroup.getItems().get(newIndex));
                            channelAdapter.setFocusedPosition(newIndex);
                            channelAdapter.notifyDataSetChanged();
                        }
                    }
                    scrollToCenter(keyCode);
                } else {
                    // With the menu closed, up zaps to the next channel and plays it, wrapping
                    // from the last to the first: in a 5-item group index 4 goes to 0.
                    Node currentItem = leftMenuManager.getCurrentItem();
                    Group currentGroup = leftMenuManager.getCurrentGroup();
                    Group itemParent = currentItem.getParent();
                    int selectedIndex = currentGroup.getItems().indexOf(currentItem);
                    int newIndex = currentGroup.getItemCount() - 1;
                    if (selectedIndex == newIndex) {
                        newIndex = 0;
                    } else {
                        newIndex = selectedIndex + 1;
                    }

                    leftMenuManager.setCurrentItem(currentGroup.getItems().get(newIndex));
                    channelAdapter.setFocusedPosition(newIndex);
                    channelAdapter.notifyDataSetChanged();
                    // When the current group is not the item's parent, playback goes through
                    // switchToGroupItem, which switches to the group with id -3200 and uses
                    // newIndex there.
                    if (currentGroup == itemParent) {
                        playChannelAt(newIndex);
                    } else {
                        if (currentGroup.getItemCount() > 0) {
                            String url = newIndex <= currentGroup.getItemCount() - 1 ? currentGroup.getItems().get(newIndex).getPlaybackUrl() : currentGroup.getItems().get(0).getPlaybackUrl();
                            switchToGroupItem(leftMenuManager.getCurrentItem(), newIndex, url);
                        }
                    }
                }

                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down mirrors up: with the menu open the highlight moves one row down, wrapping
                // from the last to index 0.
                if (isLeftMenuVisible()) {
                    if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
                        Node currentItem = leftMenuManager.getCurrentItem();
                        if (currentItem != null) {
                            Group currentGroup = leftMenuManager.getCurrentGroup();
                            int selectedIndex = currentGroup.getItems().indexOf(currentItem);
                            int newIndex;
                            if (selectedIndex == currentGroup.getItemCount() - 1) {
                                newIndex = 0;
                            } else {
                                newIndex = selectedIndex + 1;
                            }
                            leftMenuManager.setCurrentItem(currentGroup.getItems().get(newIndex));
                            searchAdapter.setFocusedPosition(newIndex);
                            searchAdapter.notifyDataSetChanged();

                        }
                    } else {
                        Node currentItem = leftMenuManager.getCurrentItem();
                        if (currentItem != null) {
                            Group currentGroup = leftMenuManager.getCurrentGroup();
                            int selectedIndex = currentGroup.getItems().indexOf(currentItem);
                            int newIndex;
                            if (selectedIndex == currentGroup.getItemCount() - 1) {
                                newIndex = 0;
                            } else {
                                newIndex = selectedIndex + 1;
                            }
                            leftMenuManager.setCurrentItem(currentGroup.getItems().get(newIndex));
                            channelAdapter.setFocusedPosition(newIndex);
                            channelAdapter.notifyDataSetChanged();

                        }
                    }
                    scrollToCenter(keyCode);
                } else {
                    // With the menu closed, down zaps to the previous channel and plays it: index
                    // 0 of a 5-item group goes to 4.
                    Node currentItem = leftMenuManager.getCurrentItem();
                    Group currentGroup = leftMenuManager.getCurrentGroup();
                    Group itemParent = currentItem.getParent();
                    int selectedIndex = currentGroup.getItems().indexOf(currentItem);
                    int newIndex = selectedIndex > 0 ? selectedIndex - 1 : currentGroup.getItemCount() - 1;

                    leftMenuManager.setCurrentItem(currentGroup.getItems().get(newIndex));
                    channelAdapter.setFocusedPosition(newIndex);
                    channelAdapter.notifyDataSetChanged();
                    if (currentGroup == itemParent) {
                        playChannelAt(newIndex);
                    } else {
                        if (currentGroup.getItemCount() > 0) {
                            String url = newIndex >= 0 ? currentGroup.getItems().get(newIndex).getPlaybackUrl() : currentGroup.getItems().get(currentGroup.getItemCount() - 1).getPlaybackUrl();
                            switchToGroupItem(leftMenuManager.getCurrentItem(), newIndex, url);
                        }
                    }
                }

                return true;

            default:
                // The history key hides the menu and shows a fresh grid adapter over channelList;
                // when history is already open this branch is not reached because the earlier
                // history check returns first.
                if (keyCode == historyKeyCode) {
                    if (!isHistoryVisible()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                postHideLeftMenu();
                                historyLayout.setVisibility(View.VISIBLE);
                                historyAdapter = new ChannelAdapter(LiveTvActivity.this, channelList);
                                historyRecyclerView.setAdapter(historyAdapter);
                                historyRecyclerView.requestFocus();
                            }
                        });

                    }
                    return true;

                } else if (keyCode == KeyEvent.KEYCODE_0 && itemIndexView.getText().equals("")) {
                    // Digits are ignored while the parental code dialog is open, so typing the
                    // code does not start channel entry.
                    return true;
                } else if (isDigitKey(keyCode) && !codeDialogOpen) {
                    // KEYCODE_0..KEYCODE_9 are in a row, so subtracting KEYCODE_0 gives the digit
                    // pressed.
                    appendChannelDigit(keyCode - KeyEvent.KEYCODE_0);
                    return true;
                }

                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Places the focused row near the middle: offset is half the list height minus one row, using
     * the first child's height for every row; a 600 px list with 60 px rows puts it 240 px from
     * the top. Both list adapters must implement FocusAware, and nothing moves while the list has
     * no children.
     */
    public final void scrollToCenter(long keyCode) {
        int listHeight = channelListView.getHeight();
        View view = channelListView.getChildAt(0);
        FocusAware adapter = (FocusAware) channelListView.getAdapter();
        if (view != null) {

            int height = view.getHeight();
            int index = adapter.getFocusedPosition();
            int offset = listHeight / 2 - height;
            channelListView.setSelectionFromTop(index, offset);
        }
    }

    /**
     * Uses the current item's credentials and id, with the time formatted as yyyy-MM-dd:HH-mm.
     * The item must be non-null here.
     */
    public final String buildTimeShiftUrlFor(long time) {

        // getCurrentItem is dereferenced directly, so a null current item throws here.
        Node item = leftMenuManager.getCurrentItem();
        return ApiEndpoints.timeshiftUrl(item.getUserName(), item.getPassword(), item.getId(), formatTimeShiftDate(time), 20);
    }

    /**
     * EventBus subscriber; the UI work is moved onto the main thread with runOnUiThread. A key
     * containing "exit" with value "true" hides the menu, shows the shutdown message and starts a
     * 5 s countdown ticking every 1 s.
     */
    @org.greenrobot.eventbus.Subscribe
    public void getNotificationData(Options options) {

        Map<String, String> values = options.getValues();
        for (String key : values.keySet()) {
            if (key.contains("exit")) {
                if (values.get(key).equals("true")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //shutdown this
                            if (isLeftMenuVisible()) {
                                postHideLeftMenu();
                            }
                            shutdownMessageContainer.setVisibility(View.VISIBLE);
                            new ExitCountdownTimer(new ExitHost(), 5000L, 1000L).start();
                        }
                    });
                }
            } else if (key.contains("player")) {
                // A key containing "player" with a whole number from 0 to 4 replays the current
                // item with that player; any other value stops the loop, so keys after it in
                // iteration order are not handled.
                if (isNumeric(values.get(key))) {
                    final int playerIndex = Integer.parseInt(values.get(key));
                    if (playerIndex >= 0 && playerIndex <= 4) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playCurrentItem(playerIndex);
                            }
                        });
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Moves to the item found by group id and position, sets its parent to that group and plays
     * it; each playChannelAt call replaces the player fragment and plays the menu's current item.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onBack(final Paging data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postHideLeftMenu();
                Node selectedItem = AppState.INSTANCE.getSelectedShow().findItem(new EpisodeIndex(data.getGroupId(), data.getPosition()));
                Group group = AppState.INSTANCE.getSelectedShow().getGroupById(data.getGroupId());
                selectedItem.setParent(group);
                leftMenuManager.setCurrentGroup(group);
                leftMenuManager.setCurrentItem(selectedItem);
                playChannelAt(0);
                playChannelAt(data.getPosition());
            }
        });

    }

    /**
     * Acts like the back key, run on the UI thread, so it closes the top open layer or leaves the
     * screen.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onBack(Schedule data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });


    }

    /**
     * playerIndex is passed on to selectPlayer, whose player then plays the current item's URL.
     */
    public final void playCurrentItem(int playerIndex) {
        // Follows playChannelAt, but with a forced player choice, the banner always shown, and no
        // history refresh or group bar change.
        Node currentItem = leftMenuManager.getCurrentItem();
        leftMenuManager.setCurrentGroup(currentItem.getParent());
        leftMenuManager.itemSelected(currentItem.getIndex());

        channelAdapter.setSelectedPosition(currentItem.getIndex());
        channelAdapter.setFocusedPosition(currentItem.getIndex());
        channelAdapter.notifyDataSetChanged();
        selectPlayer(playerIndex);

        replaceFragment(R.id.container, (Fragment) playerFragment);

        playerFragment.setStreamUrl(currentItem.getPlaybackUrl());
        playerFragment.onResume();

        showOverlay(true);
        schedulePlaybackCheck();
        if (channelListView.getAdapter() instanceof SearchChannelAdapter) {
            postHideLeftMenu();
        }

        if (searchView.getVisibility() == View.VISIBLE) {
            hideSearchResults();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the stored key codes and the player setting, then resumes the
        // player; before the first play playerFragment is null and the resulting exception is
        // printed.
        sendChannel("sc_tv");

        loadRemoteKeys();
        playerOverride = AppState.INSTANCE.getPlayer();

        AppState.INSTANCE.getEncoding();

        try {
            playerFragment.onResume();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //Save the fact that we're stopping the activity
        outState.putInt(SAVE_INSTANCE, 1);
    }

    /**
     * Example: a tick difference of 2,500,000 bytes exceeds 1,000,000, is divided by 1,024,000 and
     * formatted to "2.44" in the mega unit; 250,000 bytes give "250", which the Double parse turns
     * into 250.0, shown in the other unit.
     */
    public final void refreshMobileSpeed() {
        double rxBytes = TrafficStats.getMobileRxBytes();
        double difference = rxBytes - lastMobileRxBytes[0];
        try {
            if (difference > KILOBYTE * KILOBYTE) {
                // The value is formatted with a point as decimal separator, so it parses back to a
                // double in every locale.
                internetSpeedView.setText(Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(difference / MEGABIT)) + getString(R.string.download_speed_mega));
            } else {
                internetSpeedView.setText(Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(difference / KILOBYTE)) + getString(R.string.download_speed_unit));
            }
        } catch (NumberFormatException e) {
            internetSpeedView.setVisibility(View.GONE);
        }
        // Colour: below 100,000 bytes per tick is red, above 300,000 is green, anything between,
        // such as 250,000, uses the neutral number colour.
        lastMobileRxBytes[0] = rxBytes;
        if (difference < KILOBYTE * 100)
            internetSpeedView.setTextColor(getResources().getColor(R.color.red));
        else if (difference > KILOBYTE * 300)
            internetSpeedView.setTextColor(getResources().getColor(R.color.green));
        else
            internetSpeedView.setTextColor(getResources().getColor(R.color.focused_tv_number_color));
    }

    /**
     * The same calculation and colours as refreshMobileSpeed, using the device's total
     * received-bytes counter and its own previous reading.
     */
    public final void refreshTotalSpeed() {
        double rxBytes = TrafficStats.getTotalRxBytes();
        double difference = rxBytes - lastTotalRxBytes[0];
        try {
            if (difference > KILOBYTE * KILOBYTE) {
                internetSpeedView.setText(Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(difference / MEGABIT)) + getString(R.string.download_speed_mega));
            } else {
                internetSpeedView.setText(Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(difference / KILOBYTE)) + getString(R.string.download_speed_unit));
            }
        } catch (NumberFormatException e) {
            internetSpeedView.setVisibility(View.GONE);
        }
        lastTotalRxBytes[0] = rxBytes;
        if (difference < KILOBYTE * 100)
            internetSpeedView.setTextColor(getResources().getColor(R.color.red));
        else if (difference > KILOBYTE * 300)
            internetSpeedView.setTextColor(getResources().getColor(R.color.green));
        else
            internetSpeedView.setTextColor(getResources().getColor(R.color.focused_tv_number_color));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the callback stops every pending check; onResume does not restart it, so
        // checking resumes with the next play that calls schedulePlaybackCheck.
        mainHandler.removeCallbacks(playbackCheckTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting speed runnable so it no longer runs after the screen is gone.
        mainHandler.removeCallbacks(speedRefreshTask);
    }

    /**
     * Plays a time-shift URL for the current item with player 0, which selectPlayer replaces by a
     * settings override or by 4 before API 17; no playback check is scheduled here.
     */
    public void playTimeShift(String url) {
        Node currentItem = leftMenuManager.getCurrentItem();
        leftMenuManager.setCurrentGroup(currentItem.getParent());
        leftMenuManager.itemSelected(currentItem.getIndex());

        channelAdapter.setSelectedPosition(currentItem.getIndex());
        channelAdapter.setFocusedPosition(currentItem.getIndex());
        channelAdapter.notifyDataSetChanged();

        selectPlayer(0);

        replaceFragment(R.id.container, (Fragment) playerFragment);
        playerFragment.setStreamUrl(url);
        playerFragment.onResume();
    }

    /**
     * Every 7 s this task restarts the current channel if the player reports it is not playing,
     * then posts itself again. It stops only when playerFragment is null or the callback is
     * removed, as onPause does.
     */
    class PlaybackCheckTask implements Runnable {

        /**
         * Checks playerFragment for null first, since before any play there is no player to ask.
         */
        @Override
        public void run() {

            if (playerFragment == null) {
                return;
            }

            // restart playback when the player has stopped
            if (!playerFragment.isPlaying()) {
                playCurrentChannel();
            }

            // This reposts without removing first. A schedulePlaybackCheck call made in between, for
            // example through playCurrentChannel, adds a second chain.
            mainHandler.postDelayed(playbackCheckTask, 7000);

        }
    }

    /** Hands this screen to the history refresher. */
    public class ChannelRefreshHost {
        /**
         * The enclosing activity, fixed when the host is created.
         */
        public final LiveTvActivity activity = LiveTvActivity.this;
    }

    /** Hands this screen to the exit countdown. */
    public class ExitHost {
        public final LiveTvActivity activity = LiveTvActivity.this;
    }

    /** Hands this screen to the history panel set-up. */
    public class ListSetupHost {
        public final LiveTvActivity activity = LiveTvActivity.this;
    }

    /** Hands this screen to the channel banner task. */
    public class SelectChannelHost {
        public final LiveTvActivity activity = LiveTvActivity.this;
    }

    /**
     * These static accessors and forwarders let helper tasks outside this class read and set the
     * activity's fields and call its banner methods.
     */
    public static LeftMenuManager getLeftMenuManager(LiveTvActivity activity) {
        return activity.leftMenuManager;
    }

    public static List<Node> getChannelList(LiveTvActivity activity) {
        return activity.channelList;
    }

    public static void setChannelList(LiveTvActivity activity, List<Node> channelList) {
        activity.channelList = channelList;
    }

    public static TextView getShutdownMessageView(LiveTvActivity activity) {
        return activity.shutdownMessageView;
    }

    public static View getHistoryLayout(LiveTvActivity activity) {
        return activity.historyLayout;
    }

    public static ChannelAdapter getHistoryAdapter(LiveTvActivity activity) {
        return activity.historyAdapter;
    }

    public static void setHistoryAdapter(LiveTvActivity activity, ChannelAdapter historyAdapter) {
        activity.historyAdapter = historyAdapter;
    }

    public static RecyclerView getHistoryRecyclerView(LiveTvActivity activity) {
        return activity.historyRecyclerView;
    }

    public static TextView getProgramNameView(LiveTvActivity activity) {
        return activity.programNameView;
    }

    public static TextView getProgramStartTimeView(LiveTvActivity activity) {
        return activity.programStartTimeView;
    }

    public static TextView getProgramStopTimeView(LiveTvActivity activity) {
        return activity.programStopTimeView;
    }

    public static TextView getCurrentDescriptionView(LiveTvActivity activity) {
        return activity.currentDescriptionView;
    }

    public static TextView getNextDescriptionView(LiveTvActivity activity) {
        return activity.nextDescriptionView;
    }

    public static ProgressBar getProgressBar(LiveTvActivity activity) {
        return activity.progressBar;
    }

    public static EpgFetcher getProgramDetails(LiveTvActivity activity) {
        return activity.programDetails;
    }

    public static void setProgramDetails(LiveTvActivity activity, EpgFetcher programDetails) {
        activity.programDetails = programDetails;
    }

    public static Handler getActionHandler(LiveTvActivity activity) {
        return activity.actionHandler;
    }

    /**
     * Forwards to showChannelInfo, so the caller must be on the UI thread because it writes views
     * directly.
     */
    public static void showChannelInfo(LiveTvActivity activity, int position, Node item) {
        activity.showChannelInfo(position, item);
    }

    /**
     * Forwards to updateProgramInfo, which writes views directly and therefore also needs the UI
     * thread.
     */
    public static void showProgramInfo(LiveTvActivity activity, ChannelGuide channelGuide) {
        activity.updateProgramInfo(channelGuide);
    }
}
