package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** ExoPlayer 2.11 stand-in (stubs/): a player is a renderer, so the library stays out of the build. The view a player draws into, with its subtitle view; it draws no picture. */
public class PlayerView extends FrameLayout {
    private final SubtitleView subtitleView;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain text view pinned to the bottom is the only child, where ExoPlayer's view
        // inflates a layout with a video surface and controls.
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM));
    }

    /** The stand-in draws nothing, so the view keeps no player. */
    public void setPlayer(SimpleExoPlayer player) {
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }
}
