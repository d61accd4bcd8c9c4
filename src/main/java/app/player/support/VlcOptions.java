/*
 * Turns the player settings into LibVLC command-line options, one string per option, always in the
 * same order.
 */
package app.player.support;

import android.content.Context;

import java.util.ArrayList;

/**
 * Builds the option list the shared LibVLC instance is made with.
 */
public abstract class VlcOptions {

    /**
     * @param timeStretching keep the audio pitch when the speed changes
     * @param subtitlesEncoding text encoding of subtitles
     * @param frameSkip let the decoder skip frames when it is late
     * @param chroma pixel format of the video output; empty for the default
     * @param verbose log more
     */
    public static ArrayList<String> create(Context context, boolean timeStretching, String subtitlesEncoding,
                                           boolean frameSkip, String chroma, boolean verbose) {
        ArrayList<String> options = new ArrayList<>();
        options.add(timeStretching ? "--audio-time-stretch" : "--no-audio-time-stretch");
        options.add("--subsdec-encoding=" + subtitlesEncoding);
        // frameSkip true gives --avcodec-skip-frame=2, and false gives =0.
        options.add("--avcodec-skip-frame=" + (frameSkip ? "2" : "0"));
        // A null or empty chroma adds no option, which leaves the output format to LibVLC.
        if (chroma != null && chroma.length() > 0) {
            options.add("--android-display-chroma=" + chroma);
        }
        // -vv asks LibVLC for more verbose logging than -v.
        options.add(verbose ? "-vv" : "-v");
        return options;
    }
}
