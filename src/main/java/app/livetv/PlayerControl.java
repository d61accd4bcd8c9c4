/*
 * Contract through which a host gives a player its stream URL, resumes it and asks whether it is
 * playing.
 */
package app.livetv;

public interface PlayerControl {
    void onResume();
    void setStreamUrl(String streamUrl);
    boolean isPlaying();
}
