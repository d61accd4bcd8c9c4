/*
 * Sizes and positions views as percentages of the current screen in pixels. setViewPosition
 * combines these sizes into FrameLayout parameters that pin a view to one corner.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ScreenUtils {

    public static int heightPercent(Context context, int percents) {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        float screenHeight = dm.heightPixels ;
        // Truncates toward zero, e.g. 50 percent of 1080 px gives 540.
        return (int) (screenHeight * (percents * 0.01));
    }
    public static int widthPercent(Context context, int percents) {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels ;
        return (int) (screenWidth * (percents * 0.01));
    }

    public static int widthPercentLarge(Context context, int percents) {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels ;
        // Scales each percent by 0.013 instead of 0.01, so 20 on a 1920 px width gives 499 px.
        double percentSize=percents* 0.013;
        return (int) (screenWidth * (percentSize));
    }

    public static void setViewPosition(Context context, View view,String position,int height,int width,int margin){
        FrameLayout.LayoutParams layoutParams;
        // Width uses the enlarged scale while height uses plain heightPercent.
        layoutParams = new FrameLayout.LayoutParams(widthPercentLarge(context,width),ScreenUtils.heightPercent(context,height));
        Log.d("POSITION",position);
        // An unknown position leaves the default gravity and zero margins; a null one throws
        // NullPointerException.
        switch (position){
            case "topLeft":
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                // Margins in every corner are taken as a percentage of screen width, even the
                // vertical ones.
                layoutParams.topMargin = ScreenUtils.widthPercent(context, margin);
                layoutParams.leftMargin = ScreenUtils.widthPercent(context, margin);
                break;
            case "bottomLeft":
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                layoutParams.bottomMargin = ScreenUtils.widthPercent(context, margin);
                layoutParams.leftMargin = ScreenUtils.widthPercent(context, margin);
                break;
            case "topRight":
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                layoutParams.topMargin = ScreenUtils.widthPercent(context, margin);
                layoutParams.rightMargin = ScreenUtils.widthPercent(context, margin);
                break;
            case "bottomRight":
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                layoutParams.bottomMargin = ScreenUtils.widthPercent(context, margin);
                layoutParams.rightMargin = ScreenUtils.widthPercent(context, margin);
                break;
        }
        view.setLayoutParams(layoutParams);
    }
}
