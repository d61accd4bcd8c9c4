/*
 * Home screen with four focusable tiles that open live TV, the favourites group, video-on-demand
 * and settings, a spinner that switches the UI language, and text clocks for time and date. Apart
 * from key input it reacts to event-bus posts: Options with an exit flag start a shutdown
 * countdown, Schedule acts as back, Program leaves for an empty screen, Listing clicks a view by
 * id, Identifiable picks a language and Countable opens a group by index. Whether the TV menu is
 * open lives in menuOpen, saved as its inverse under "logo" and used to pick the name passed to
 * sendChannel on resume and pause.
 */
package com.valvafen.orcatv.presentation.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.esp.technology.orca.vpn.R;
import com.valvafen.orcatv.presentation.EmptyActivity;
import com.valvafen.orcatv.presentation.OrcaTvApplication;
import com.valvafen.orcatv.presentation.base.BaseActivity;
import com.valvafen.orcatv.presentation.livetv.LiveTvActivity;
import com.valvafen.orcatv.presentation.livetv.TvMenuActivity;
import com.valvafen.orcatv.presentation.settings.SettingsActivity;
import com.valvafen.orcatv.presentation.vod.VodLevelOneActivity;

import app.model.api.Group;
import app.epg.model.Countable;
import app.epg.model.Identifiable;
import app.epg.model.Listing;
import app.epg.model.Options;
import app.epg.model.Program;
import app.epg.model.Schedule;
import app.store.AppState;
import app.vod.adapter.LanguageAdapter;
import app.vod.ui.ExitCountdownTimer;
import app.vod.ui.ItemSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class MainActivity extends BaseActivity implements ItemSelectListener {

	/**
	 * Bound in bindMenuButtons; their focus state decides which image updateMenuIcons shows.
	 */
	public FrameLayout tvButton;
	public FrameLayout moviesButton;
	public FrameLayout configButton;
	public FrameLayout favoriteButton;

	public Spinner langSpinner;
	public ImageView langArrow;
	public LanguageAdapter langAdapter;

	public RelativeLayout shutdownContainer;
	public TextView shutdownMessage;

	public TextClock dateClock, timeClock;
	public TextView dayText, monthText;

	public ImageView liveTvImage, favoriteImage,moviesImage, configImage;

	/**
	 * Time in ms of the last back press at the root; zero means none yet, so the first press only
	 * shows the toast.
	 */
	public long lastBackPressTime = 0;

	/**
	 * True while the tv-bottom-menu fragment counts as shown; hideTvMenu clears it and
	 * onResume/onPause choose the channel name from it.
	 */
	public boolean menuOpen = false;
	/**
	 * Holds the saved "logo" flag; restoreMenuState sets menuOpen to its inverse.
	 */
	public boolean logoShown;

	/**
	 * Static accessors that the inner and anonymous classes below use to reach this activity's
	 * views.
	 */
	public static ImageView getLangArrow(MainActivity activity) {
		return activity.langArrow;
	}

	public static Spinner getLangSpinner(MainActivity activity) {
		return activity.langSpinner;
	}

	public static RelativeLayout getShutdownContainer(MainActivity activity) {
		return activity.shutdownContainer;
	}

	public static TextView getShutdownMessage(MainActivity activity) {
		return activity.shutdownMessage;
	}

	public static void refreshMenuIcons(MainActivity activity) {
		activity.updateMenuIcons();
	}

	public static LanguageAdapter getLangAdapter(MainActivity activity){
		return activity.langAdapter;
	}

	/**
	 * Each tile gets its focused or plain drawable from hasFocus, which is also true when a child
	 * holds focus. All four are checked on every call, so the tile losing focus and the one
	 * gaining it both update.
	 */
	public final void updateMenuIcons() {
		if (tvButton.hasFocus()) {
			liveTvImage.setImageResource(R.drawable.focused_livetv_image);
		} else {
			liveTvImage.setImageResource(R.drawable.live_tv);
		}

		if (favoriteButton.hasFocus()){
			favoriteImage.setImageResource(R.drawable.focused_favorite_image);
		} else {
			favoriteImage.setImageResource(R.drawable.favorite_image);
		}

		if (moviesButton.hasFocus()) {
			moviesImage.setImageResource(R.drawable.focused_movie_image);
		} else {
			moviesImage.setImageResource(R.drawable.movies_image);
		}

		if (configButton.hasFocus()) {
			configImage.setImageResource(R.drawable.focused_config_image);
		} else {
			configImage.setImageResource(R.drawable.account_image);
		}
	}


	/**
	 * Weekday of the current date in the default time zone, named in French and cut to its first
	 * three characters; onCreate reads it once.
	 */
	public final String getDayName() {
		Locale frLocale = Locale.FRENCH;
		Calendar tc = GregorianCalendar.getInstance(TimeZone.getDefault(), frLocale);
		String dayOfTheWeek = tc.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, frLocale);
		dayOfTheWeek = dayOfTheWeek.substring(0, 3);
		return dayOfTheWeek;
	}

	/**
	 * Current month named in French and cut to three characters, the same way as getDayName; also
	 * read once in onCreate.
	 */
	public final String getMonthName() {
		Locale frLocale = Locale.FRENCH;
		Calendar tc = GregorianCalendar.getInstance(TimeZone.getDefault(), frLocale);
		return tc.getDisplayName(Calendar.MONTH, Calendar.LONG, frLocale).substring(0, 3);
	}

	/**
	 * Must run after setupLanguageSpinner: it attaches a FocusScaleListener to langSpinner, which
	 * stays null until that method binds it.
	 */
	public final void bindMenuButtons(){
		tvButton = findViewById(R.id.btn_tv);
		moviesButton = findViewById(R.id.btn_movies);
		configButton = findViewById(R.id.btn_config);
		favoriteButton = findViewById(R.id.btn_favorite);

		favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -3200 is the id of the favourites group
				Group favoriteGroup = AppState.INSTANCE.getSelectedShow().getGroupById(-3200);
				// No favourites group in the selected show means the tile does nothing.
				if (favoriteGroup == null) return;
				onItemSelected(favoriteGroup);
			}
		});

		tvButton.setOnClickListener(new TvMenuClickListener());
		moviesButton.setOnClickListener(new VodClickListener());
		configButton.setOnClickListener(new SettingsClickListener());

		// Tiles scale up on focus and then refresh all four tile icons through FocusScaleListener.
		tvButton.setOnFocusChangeListener(new FocusScaleListener());
		favoriteButton.setOnFocusChangeListener(new FocusScaleListener());
		moviesButton.setOnFocusChangeListener(new FocusScaleListener());
		configButton.setOnFocusChangeListener(new FocusScaleListener());
		langSpinner.setOnFocusChangeListener(new FocusScaleListener());

		configButton.setFocusable(true);
		moviesButton.setFocusable(true);
        tvButton.setFocusable(true);
		favoriteButton.setFocusable(true);
	}

	/**
	 * Binds the language spinner and its arrow, fills it from LanguageAdapter and preselects the
	 * language switcher's current language.
	 */
	public final void setupLanguageSpinner(){

        langSpinner = findViewById(R.id.lang_spinner);
        langArrow = findViewById(R.id.lang_spinner_arrow);

        langSpinner.setOnItemSelectedListener(new SpinnerSelectionListener());

        langSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v.hasFocus()) {
                    getLangArrow(MainActivity.this).setImageResource(R.drawable.down_arrow_yellow);
                } else
                    getLangArrow(MainActivity.this).setImageResource(R.drawable.down_arrow_white);
            }
        });

        langAdapter = new LanguageAdapter(this, R.layout.layout_spinner_item,
                R.id.name, org.videolan.R.id.icon);
        langSpinner.setAdapter(langAdapter);

        int langPosition = langAdapter.indexOfLanguage(getLanguageSwitcher().getLanguage());

        // Position 0 is already the spinner's default, so only a positive index is applied; 0 or a
        // negative result leaves the first entry selected.
        if (langPosition > 0) {
            langSpinner.setSelection(langPosition);
        }
    }

	/**
	 * Acts only when menuOpen is set: removes the fragment tagged "tv-bottom-menu", passes
	 * "sc_main" to sendChannel and clears the flag, so a repeat call does nothing.
	 */
	public final void hideTvMenu(){
		if(menuOpen){
			getSupportFragmentManager().beginTransaction()
					.remove(getSupportFragmentManager().findFragmentByTag("tv-bottom-menu"))
					.commit();
			sendChannel("sc_main");
			menuOpen = false;
		}
	}

	/**
	 * Called from both onCreate and onRestoreInstanceState with the saved bundle; e.g. "logo" true
	 * gives menuOpen false, so "sc_main" is sent.
	 */
	public final void restoreMenuState(Bundle savedInstanceState) {

		logoShown = savedInstanceState.getBoolean("logo");
		menuOpen = !logoShown;

		if(!menuOpen){
			sendChannel("sc_main");
			hideTvMenu();
		}

	}

	/**
	 * For every key containing "exit" whose value equals "true", shows the shutdown overlay and
	 * starts an ExitCountdownTimer. The view work goes through runOnUiThread because an event
	 * posted from the messaging service may arrive on its background thread.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void getNotificationData(Options options) {
		Map<String, String> messageHash = options.getValues();
		Set<String> itemSet = messageHash.keySet();
		for (String key : itemSet) {
			if (key.contains("exit")) {
				String value = messageHash.get(key);
				if (value.equals("true")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getShutdownContainer(MainActivity.this).setVisibility(View.VISIBLE);
							// The timer gets a holder for this activity and the values 5000 and
							// 1000.
							ExitCountdownTimer shutDownCountDown = new ExitCountdownTimer(new MainActivityHolder(), 5000L, 1000L);
							shutDownCountDown.start();
						}
					});

				}
			}
		}

	}

	/**
	 * Opens LiveTvActivity for the group, passing its id as the "ID_GROUP" extra; used by the
	 * favourites tile and by onOpenGroup.
	 */
	@Override
	public void onItemSelected(Group group) {
		int groupId = group.getId();
		Intent tvMenuIntentMenu = new Intent(MainActivity.this, LiveTvActivity.class);
		tvMenuIntentMenu.putExtra("ID_GROUP", groupId);
		startActivity(tvMenuIntentMenu);
	}

	/**
	 * A posted Schedule is handled as a back press, run on the UI thread.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onBack(Schedule schedule) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onBackPressed();
			}
		});
	}

	/**
	 * Back-stack fragments are popped first. At the root, a press within 2000 ms of the previous
	 * one falls through to the default handling: presses at 10000 and 11500 give 11500 - 2000 =
	 * 9500 < 10000, so the second one proceeds. Every root press records its time and shows the
	 * toast.
	 */
	@Override
	public void onBackPressed() {
		int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

		if (backStackCount > 0) {
			super.onBackPressed();
		} else {
			long now = Calendar.getInstance().getTimeInMillis();
			if (now - 2000 < lastBackPressTime) {
				super.onBackPressed();
			}
			lastBackPressTime = now;
			Toast.makeText(MainActivity.this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A posted Program starts EmptyActivity and finishes this screen.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onLeave(Program program) {
		startActivity(new Intent(MainActivity.this, EmptyActivity.class));
		finish();
	}

	/**
	 * Binds views, sets clock formats and tile sizes, then sets up the spinner before the tiles
	 * because bindMenuButtons uses langSpinner, and finally restores menu state when a saved
	 * bundle exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		shutdownContainer = findViewById(R.id.main_shutdown_message_container);
		shutdownMessage = findViewById(R.id.main_shutdown_message);
		dateClock = findViewById(R.id.date_id);
		timeClock = findViewById(R.id.time_id);
		dayText = findViewById(R.id.day_text_clock);
		monthText = findViewById(R.id.month_text_clock);
		dateClock.setTypeface(OrcaTvApplication.oswaldSemiboldTypeface);
		timeClock.setTypeface(OrcaTvApplication.oswaldSemiboldTypeface);
		// From API 17 the 24-hour pattern is kk:mm (hours 1 to 24) and the French day and month
		// names are filled in; from API 21 the next block replaces it with HH:mm (hours 0 to 23)
		// and a null 12-hour pattern.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			timeClock.setFormat24Hour("kk:mm");
			timeClock.setFormat12Hour("hh:mm");
			dayText.setText(getDayName());
			monthText.setText(getMonthName());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			timeClock.setFormat24Hour("HH:mm");
			timeClock.setFormat12Hour(null);

		}

		liveTvImage = findViewById(R.id.live_tv_image);
		favoriteImage = findViewById(R.id.favorite_image);
		configImage = findViewById(R.id.config_image);
		moviesImage = findViewById(R.id.movie_image);

		// Each tile image gets full width and the display height divided by 1.7, rounded; e.g.
		// 1080 px gives round(635.29) = 635. One LayoutParams object is shared by all four images.
		int height = (int) Math.round(getWindowManager().getDefaultDisplay().getHeight() / 1.7);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		liveTvImage.setLayoutParams(params);
		liveTvImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		favoriteImage.setLayoutParams(params);
		favoriteImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		configImage.setLayoutParams(params);
		configImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		moviesImage.setLayoutParams(params);
		moviesImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		TextView liveTvText = findViewById(R.id.liveTv);
		TextView configText = findViewById(R.id.config);
		TextView favoriteText = findViewById(R.id.favorite);
		TextView moviesText = findViewById(R.id.movie);

		setupLanguageSpinner();
		bindMenuButtons();

		// On layouts where the isPhone resource is false, the TV tile starts focused and its
		// focused image is set directly.
		if(!getResources().getBoolean(R.bool.isPhone)) {
		    tvButton.requestFocus();
            liveTvImage.setImageResource(R.drawable.focused_livetv_image);
        }

		// Only a recreated activity has a bundle; on a fresh start menuOpen stays false.
		if (savedInstanceState != null) {
			restoreMenuState(savedInstanceState);
		}

	}

    @Override
	public void onPause() {
		super.onPause();
		// With the menu closed, "sc_main" is sent on pause as well as on resume.
		if(!menuOpen){
			sendChannel("sc_main");
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreMenuState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// "sc_main_groups" while the TV menu is open, "sc_main" otherwise.
		if (menuOpen) {
			sendChannel("sc_main_groups");
		} else {
			sendChannel("sc_main");
		}

    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The logo shows while the menu is closed; restoreMenuState reads it back.
		outState.putBoolean("logo", !menuOpen);
		super.onSaveInstanceState(outState);
	}


	/** Hands the home screen to the exit countdown. */
	public class MainActivityHolder {
		/**
		 * Bound to the enclosing activity when the holder is created.
		 */
		public final MainActivity activity = MainActivity.this;
	}

	/**
	 * The three tile click handlers below each start a single activity: the TV menu,
	 * video-on-demand level one and settings.
	 */
	public class TvMenuClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent tvMenuIntentMenu = new Intent(MainActivity.this, TvMenuActivity.class);
			startActivity(tvMenuIntentMenu);
		}
	}

	public class VodClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent vodIntent = new Intent(MainActivity.this, VodLevelOneActivity.class);
			startActivity(vodIntent);
		}
	}


	public class SettingsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent settingsIntent = new Intent(MainActivity.this, SettingsActivity.class);
			startActivity(settingsIntent);

		}
	}

	/**
	 * A posted Listing clicks the view whose id is listing.getEntries(), as if the user had
	 * pressed it.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onClickView(Listing listing) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				findViewById(listing.getEntries()).performClick();
			}
		});
	}

	/**
	 * A posted Identifiable selects the spinner item at its id if that is a valid position; other
	 * ids are ignored and exceptions swallowed. A changed selection reaches
	 * SpinnerSelectionListener, so a different language recreates the activity.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onSelectLanguage(Identifiable id) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					int pos = id.getId();
					if (pos >= 0 && pos < getLangSpinner(MainActivity.this).getAdapter().getCount()) {
						getLangSpinner(MainActivity.this).setSelection(pos);
					}
				} catch (Exception ignore) {
				}
			}
		});
	}

	/**
	 * A posted Countable opens the selected show's group at that index, e.g. 2 with five groups
	 * opens the third; indexes outside 0 to size-1 do nothing and exceptions are swallowed.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onOpenGroup(Countable count) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					List<Group> groups = AppState.INSTANCE.getSelectedShow().getGroups();
					int groupIndex = count.getCount();
					if (groupIndex >= 0 && groupIndex < groups.size()) {
						onItemSelected(groups.get(groupIndex));
					}
				} catch (Exception ignore) {
				}
			}
		});
	}

	/**
	 * Compares the code at the chosen position with the current language; if equal nothing
	 * happens, otherwise the switcher stores the new code and recreate() rebuilds the screen in
	 * that language.
	 */
	public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			String selectedLang = getLanguageSwitcher().getLanguage();
			String lang = getLangAdapter(MainActivity.this).getLanguageCodes()[position];

			if (selectedLang.equals(lang)) return;
			getLanguageSwitcher().setLanguage(MainActivity.this, lang);
			recreate();

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Scales the view to 1.1 over 200 ms on focus and back to 1 when focus leaves, then refreshes
	 * all four tile icons.
	 */
	public class FocusScaleListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean focused) {
			v.animate().scaleY(focused ? 1.1f : 1f)
					.scaleX(focused ? 1.1f : 1f)
					.setDuration(200)
					.start();
			MainActivity.refreshMenuIcons(MainActivity.this);
		}
	}

}
