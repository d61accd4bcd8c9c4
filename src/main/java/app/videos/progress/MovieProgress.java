/*
 * Keeps one saved playback position per movie in Paper storage, as a single list under one key.
 * save reads the whole list, replaces or appends the movie's entry and writes the whole list back.
 * load and find only read it. A new or replaced entry always goes to the end, so the list runs in
 * order of last save.
 */
package app.videos.progress;

import io.paperdb.Paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class MovieProgress {
    private static final String moviesKey = "key_movies_progress";

    /**
     * The list stores a new MovieEntry copied from the argument's id and position, not the
     * caller's object.
     */
    public static void save(MovieEntry entry) {
        List<MovieEntry> entries = Paper.book().read(moviesKey, null);
        if (entries == null) {
            entries = new ArrayList<>();
        }
        if (entries.size() == 0) {
            entries.add(new MovieEntry(entry.getMovieId(), entry.getPosition()));
            persist(entries);
            return;
        }
        // The movie id must be non-null, since find calls equals on it.
        MovieEntry entry1 = find(entry.getMovieId(), entries);
        if (entry1 != null) {
            // Replace the stored entry of the same movie
            for (MovieEntry entry2 : entries) {
                if (entry2.getMovieId().equals(entry1.getMovieId())) {
                    entries.remove(entry2);
                    entries.add(new MovieEntry(entry.getMovieId(), entry.getPosition()));
                    persist(entries);
                    return;
                }
            }
        } else {
            entries.add(new MovieEntry(entry.getMovieId(), entry.getPosition()));
            persist(entries);
        }
    }

    public static List<MovieEntry> load() {
        List<MovieEntry> entries = Paper.book().read(moviesKey, null);
        if (entries == null) {
            entries = new ArrayList<>();
        }
        return entries;
    }

    /**
     * A linear search by id that returns the stored object itself. It returns null when nothing
     * matches or the list is empty.
     */
    public static MovieEntry find(String movieId, List<MovieEntry> entries) {
        for (MovieEntry entry : entries) {
            if (movieId.equals(entry.movieId)) {
                return entry;
            }
        }
        return null;
    }

    public static void persist(List<MovieEntry> entries) {
        Paper.book().write(moviesKey, entries);
    }

    public static class MovieEntry implements Serializable {
        public String movieId;
        public long position;

        public MovieEntry(String movieId, long position) {
            this.movieId = movieId;
            this.position = position;
        }

        public String getMovieId() {
            return movieId;
        }

        public long getPosition() {
            return position;
        }

    }

}
