/*
 * Reads the stream as UTF-8 line by line and keeps at most one cue open at a time. A time line
 * creates a cue and stores it in the file's cue map at once, later text lines are appended to that
 * same object, and a blank line closes it. Lines that arrive with no open cue are dropped, such as
 * a block's index line after a blank line.
 */
package com.valvafen.orcatv.presentation.movies.players.nativeplayer.subtitle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.player.subtitle.SubtitleCue;
import app.player.subtitle.SubtitleFile;
import app.player.subtitle.SubtitleTime;

/**
 * Reads an SRT file: blocks of an index line, a "hh:mm:ss,ms --> hh:mm:ss,ms" line and text lines,
 * ended by a blank line. Cues are keyed by their start in ms (the text lines joined with an HTML
 * line break); a block that can't be read is skipped and noted in the file's header, and a file
 * with no cue at all is fatal.
 */
public class SubtitleParser {

    public SubtitleFile parse(String fileName, InputStream in) throws IOException, FatalParsingException {
        SubtitleFile file = new SubtitleFile();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        SubtitleCue cue = null;
        int lineNumber = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            // Every U+FEFF character is removed, not only a leading one, before trimming, so the
            // first line of a marked file still reads as empty or as its plain text.
            line = line.replace("\uFEFF", "").trim();
            if (line.isEmpty()) {
                cue = null;
            } else if (line.contains("-->")) {
                String[] times = line.split("-->");
                try {
                    cue = new SubtitleCue();
                    // A line such as "00:00:01,000 -->" splits into one element, since split drops
                    // trailing empty strings, so times[1] throws ArrayIndexOutOfBoundsException
                    // and the catch below handles it like an unreadable time.
                    cue.start = new SubtitleTime("hh:mm:ss,ms", times[0].trim());
                    cue.end = new SubtitleTime("hh:mm:ss,ms", times[1].trim());
                } catch (RuntimeException e) {
                    file.header += fileName + " line " + lineNumber + ": unreadable time, block skipped\n";
                    cue = null;
                    continue;
                }
                int key = cue.start.millis;
                // Equal starts move up one ms at a time, so none replaces another: three cues at
                // 1000 ms land at keys 1000, 1001 and 1002.
                while (file.cues.containsKey(key)) {
                    key++;
                }
                file.cues.put(key, cue);
            } else if (cue != null) {
                cue.text += cue.text.isEmpty() ? line : "<br />" + line;
            }
        }
        if (file.cues.isEmpty()) {
            FatalParsingException e = new FatalParsingException();
            e.message = fileName + ": no subtitle found";
            throw e;
        }
        return file;
    }
}
