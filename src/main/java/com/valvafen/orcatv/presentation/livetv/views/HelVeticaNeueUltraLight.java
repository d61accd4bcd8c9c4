/*
 * Text view drawn with the typeface in OrcaTvApplication.helveticaNeueUltraLightTypeface; every
 * constructor applies it right after the superclass constructor, so it overrides any font set in
 * XML.
 */
package com.valvafen.orcatv.presentation.livetv.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valvafen.orcatv.presentation.OrcaTvApplication;

public class HelVeticaNeueUltraLight extends AppCompatTextView {
	public HelVeticaNeueUltraLight(Context context){
		super(context);
		applyTypeface();
	}

	/**
	 * Skipped in the layout editor's edit mode, so previews do not read the application's static
	 * field.
	 */
	public final void applyTypeface() {
		if (!isInEditMode())
			setTypeface(OrcaTvApplication.helveticaNeueUltraLightTypeface);
	}

	public HelVeticaNeueUltraLight(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface();
	}

	public HelVeticaNeueUltraLight(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyTypeface();
	}
}
