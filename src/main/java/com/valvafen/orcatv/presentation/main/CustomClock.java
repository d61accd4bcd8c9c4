/*
 * A TextClock that shows only the day of month after a quoted literal space, with the same pattern
 * for 12- and 24-hour mode, in the fonts/oswald_bold.ttf asset. Each constructor calls
 * setupClockFormat after the superclass, overriding XML attributes; every construction loads a new
 * Typeface from the asset.
 */
package com.valvafen.orcatv.presentation.main;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextClock;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class CustomClock extends TextClock {
	public CustomClock(Context context) {
		super(context);
		setupClockFormat();
	}

	public final void setupClockFormat() {
		setFormat12Hour("' 'd");
		setFormat24Hour("' 'd");
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/oswald_bold.ttf"));

	}

	public CustomClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupClockFormat();
	}

	public CustomClock(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupClockFormat();
	}

}
