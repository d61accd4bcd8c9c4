/*
 * A TextClock that shows the date as a three-letter French weekday, day of month, three-letter
 * French month and year, using the fonts/roboto_regular.ttf asset. Each constructor calls
 * setupClockFormat after the superclass constructor, so the pattern and font replace any set
 * through XML attributes.
 */
package com.valvafen.orcatv.presentation.livetv.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextClock;

import androidx.annotation.RequiresApi;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class CustomTextClock extends TextClock {
	public CustomTextClock(Context context) {
		super(context);
		setupClockFormat();
	}

	public final void setupClockFormat() {
		Locale frLocale = Locale.FRENCH;
		Calendar tc = GregorianCalendar.getInstance(TimeZone.getDefault(), frLocale);
		String dayOfTheWeek = tc.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, frLocale);
		String month = tc.getDisplayName(Calendar.MONTH, Calendar.LONG, frLocale);
		// Both names must have at least three characters, or substring throws.
		dayOfTheWeek = dayOfTheWeek.substring(0, 3);
		month = month.substring(0, 3);

		// The names are quoted so they render as literal text; only d and yyyy are live pattern
		// fields, and the word parts stay as computed when the view was built.
		setFormat12Hour("'" + dayOfTheWeek + "'  d" + "' " + month + "' yyyy");
		setFormat24Hour("'" + dayOfTheWeek + "'  d" + "' " + month + "' yyyy");
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto_regular.ttf"));

	}

	public CustomTextClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupClockFormat();
	}

	public CustomTextClock(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupClockFormat();
	}

}
