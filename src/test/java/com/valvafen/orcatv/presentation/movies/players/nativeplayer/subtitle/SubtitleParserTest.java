/*
 * Feeds SRT text as UTF-8 bytes to SubtitleParser and checks the SubtitleFile it returns. Cues
 * come back ordered by start time with their lines joined by "<br />", while unreadable blocks are
 * skipped and reported in the header. Input with no cue at all raises FatalParsingException, whose
 * message carries the given file name.
 */
package com.valvafen.orcatv.presentation.movies.players.nativeplayer.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.player.subtitle.SubtitleCue;
import app.player.subtitle.SubtitleFile;

public class SubtitleParserTest {

    private static SubtitleFile parse(String srt) throws Exception {
        return new SubtitleParser().parse("subtitle.srt",
                new ByteArrayInputStream(srt.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsCuesInTimeOrderWithTheirLinesAndSkipsUnreadableBlocks() throws Exception {
        // The input mixes a byte-order mark, CRLF and LF line ends, a block numbered 2 placed
        // before block 1, and a block whose timing holds "xx".
        SubtitleFile file = parse("\uFEFF2\r\n01:02:03,456 --> 01:02:05,000\r\nLater\r\n\r\n"
                + "1\n00:00:01,000 --> 00:00:03,500\nHello\nworld\n\n"
                + "3\n00:00:xx,000 --> 00:00:09,000\nBroken\n\n");
        List<SubtitleCue> cues = new ArrayList<>(file.cues.values());
        assertEquals(2, cues.size());
        // cues.values() runs in start order, so block 1 comes first although it appears second.
        assertEquals(1000, cues.get(0).start.millis);
        assertEquals(3500, cues.get(0).end.millis);
        assertEquals("Hello<br />world", cues.get(0).text);
        // 01:02:03,456 is 3600000 + 120000 + 3000 + 456 = 3723456 ms.
        assertEquals(3723456, cues.get(1).start.millis);
        assertEquals("Later", cues.get(1).text);
        assertTrue(file.header.contains("line 11"));
    }

    @Test
    public void aFileWithNoCueIsFatal() throws Exception {
        try {
            // An HTML error page holds no cue and must fail rather than give an empty file.
            parse("<html>Not found</html>\n");
            fail();
        } catch (FatalParsingException e) {
            assertEquals("subtitle.srt: no subtitle found", e.getLocalizedMessage());
        }
    }
}
