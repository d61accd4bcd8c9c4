/*
 * Text view drawn with the typeface in OrcaTvApplication.oswaldExtraLightTypeface; all three
 * constructors apply it after the superclass constructor, so it wins over any XML font attribute.
 */
package com.valvafen.orcatv.presentation.livetv.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valvafen.orcatv.presentation.OrcaTvApplication;

public class OswaldExtraLight extends AppCompatTextView {
	public OswaldExtraLight(Context context) {
		super(context);
		applyTypeface();
	}


	/**
	 * Left out in layout editor edit mode, so the preview never reads the application's static
	 * field.
	 */
	public final void applyTypeface() {
		if (!isInEditMode())
			setTypeface(OrcaTvApplication.oswaldExtraLightTypeface);
	}

	public OswaldExtraLight(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		applyTypeface();

	}

	public OswaldExtraLight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyTypeface();
	}
}
