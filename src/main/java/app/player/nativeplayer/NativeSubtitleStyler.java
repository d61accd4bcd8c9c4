/*
 * Copies the stored subtitle settings of a NativePlayer onto its subtitle view: text color, text
 * size and an optional move to the top. With no config, the view is left unchanged.
 */
package app.player.nativeplayer;

import android.widget.RelativeLayout;

import com.valvafen.orcatv.presentation.movies.players.nativeplayer.NativePlayer;
import com.valvafen.orcatv.presentation.movies.players.nativeplayer.NativePlayer.NativeSubtitleHost;

public class NativeSubtitleStyler implements Runnable {
    public final NativeSubtitleHost host;

    public NativeSubtitleStyler(NativeSubtitleHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        if(NativePlayer.getSubtitleConfig(host.player) != null) {
            NativePlayer.getSubtitleView(host.player).setTextColor(NativePlayer.getSubtitleConfig(host.player).getTextColor());
            NativePlayer.getSubtitleView(host.player).setTextSize(NativePlayer.getSubtitleConfig(host.player).getTextSize());
            // Only the exact, case-sensitive position name "Top" adds the top rule; other names
            // leave the view's existing rules in place.
            if(NativePlayer.getSubtitleConfig(host.player).getPositionName().equals("Top")) {
                // The cast requires the view to sit in a RelativeLayout, and setting the params
                // again is what makes the added rule take effect.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) NativePlayer.getSubtitleView(host.player).getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                NativePlayer.getSubtitleView(host.player).setLayoutParams(layoutParams);
            }
        }
    }
}
