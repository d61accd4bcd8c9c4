package com.gtomato.android.ui.transformer;

import android.view.View;

import com.gtomato.android.ui.widget.CarouselView;

/**
 * Stand-in (stubs/) for gtomato's FlatMerryGoRoundTransformer, which is not served: places the
 * items on a flat round of numPies places seen in perspective, so items farther round the circle
 * from the current one are drawn smaller, dimmer and behind it.
 */
public class FlatMerryGoRoundTransformer implements CarouselView.ViewTransformer {

    private double viewPerspective = 0.2;
    private int numPies = 6;

    public void setViewPerspective(double viewPerspective) {
        this.viewPerspective = viewPerspective;
    }

    public void setNumPies(int numPies) {
        this.numPies = numPies;
    }

    @Override
    public void transform(View view, float position) {
        double angle = 2 * Math.PI * position / numPies;
        // depth behind the front of the round, in pixels
        double depth = (1 - Math.cos(angle)) * view.getWidth() / 2;
        float scale = (float) (1 / (1 + viewPerspective * depth));
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(0.4f + 0.6f * scale);
        view.setTranslationZ(-(float) depth);
    }
}
