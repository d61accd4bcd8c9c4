/*
 * One subtitle cue: start and end times plus its text, which is empty until set.
 */
package app.player.subtitle;

public class SubtitleCue {
    public SubtitleTime end;
    public SubtitleTime start;
    public String text = "";
}
