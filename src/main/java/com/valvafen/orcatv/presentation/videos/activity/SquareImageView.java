/*
 * Image view that forces its height to match its width.
 */
package com.valvafen.orcatv.presentation.videos.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context)
    {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    // Makes the view square, sized by its measured width.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent measure must run first so getMeasuredWidth has a value to copy.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = Math.min(getMeasuredWidth(), getMeasuredWidth());
        int height = width;
        setMeasuredDimension(width, height);
    }

    public SquareImageView(Context context, AttributeSet as){
        super(context, as);
    }

    public SquareImageView(Context context, AttributeSet as, int i){
        super(context, as, i);
    }
}
