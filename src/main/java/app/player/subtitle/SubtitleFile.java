/*
 * Holds parsed subtitles: cues in a TreeMap ordered by integer key, and a header preset with a
 * heading for non-fatal parsing errors.
 */
package app.player.subtitle;

import java.util.Hashtable;
import java.util.TreeMap;

public class SubtitleFile {
    public TreeMap<Integer, SubtitleCue> cues;
    public String header;

    public SubtitleFile() {
        new Hashtable<>();
        new Hashtable<>();
        cues = new TreeMap<>();
        header = "List of non fatal errors produced during parsing:\n\n";
    }
}
