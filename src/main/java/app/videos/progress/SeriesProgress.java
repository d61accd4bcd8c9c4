/*
 * Keeps saved playback positions per episode in Paper storage, as a single list under one key. An
 * entry is identified by its series, season and episode ids together. save reads the list, swaps
 * or appends the matching entry and writes the whole list back, while load and find only read.
 * Entries are appended, so the list is in order of last save.
 */
package app.videos.progress;

import io.paperdb.Paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class SeriesProgress {
    private static final String seriesKey = "key_series_progress";

    public static void save(SeriesEntry entry) {
        List<SeriesEntry> entries = Paper.book().read(seriesKey, null);
        if (entries == null) {
            entries = new ArrayList<>();
        }
        if (entries.size() == 0) {
            entries.add(new SeriesEntry(entry.getSeriesId(), entry.getSeasonId(), entry.getEpisodeId(), entry.getPosition()));
            persist(entries);
            return;
        }
        // All three ids must be non-null for find's equals calls. The same episode id under
        // another season or series counts as a separate entry.
        SeriesEntry entry1 = find(entry.getSeriesId(), entry.getSeasonId(), entry.getEpisodeId(), entries);

        if (entry1 != null) {
            // Replace the stored entry of the same episode
            for (SeriesEntry entry2 : entries) {
                // The identity comparison works because find returns the very object held in the
                // list.
                if (entry2 == entry1) {
                    entries.remove(entry2);
                    // The entry is removed and added again rather than updated in place, so the
                    // updated episode moves to the end of the list. Returning at once keeps the
                    // iterator from advancing over the changed list.
                    entries.add(new SeriesEntry(
                            entry.getSeriesId(), entry.getSeasonId(), entry.getEpisodeId(), entry.getPosition()));
                    persist(entries);
                    return;
                }
            }
        } else {
            entries.add(new SeriesEntry(entry.getSeriesId(), entry.getSeasonId(), entry.getEpisodeId(), entry.getPosition()));
            persist(entries);
        }
    }

    public static List<SeriesEntry> load() {
        List<SeriesEntry> entries = Paper.book().read(seriesKey, null);
        if (entries == null) {
            entries = new ArrayList<>();
        }
        return entries;
    }

    /**
     * Returns the list's own entry when series, season and episode ids all match, else null; an
     * empty list gives null.
     */
    public static SeriesEntry find(String seriesId, String seasonId, String episodeId, List<SeriesEntry> entries) {
        for (SeriesEntry entry : entries) {
            if (seriesId.equals(entry.getSeriesId()) &&
                    seasonId.equals(entry.getSeasonId()) && episodeId.equals(entry.episodeId)) {
                return entry;
            }
        }
        return null;
    }

    public static void persist(List<SeriesEntry> entries) {
        Paper.book().write(seriesKey, entries);
    }

    public static class SeriesEntry implements Serializable {
        public String seriesId;
        public String seasonId;
        public String episodeId;
        public long position;

        public SeriesEntry(String seriesId, String seasonId, String episodeId, long position) {
            this.seriesId = seriesId;
            this.seasonId = seasonId;
            this.episodeId = episodeId;
            this.position = position;
        }

        public String getEpisodeId() {
            return episodeId;
        }

        public long getPosition() {
            return position;
        }

        public String getSeasonId() {
            return seasonId;
        }

        public String getSeriesId() {
            return seriesId;
        }
    }
}
