package app.model.data;

import app.store.AppState;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * Represents a catalog containing information about a series.
 */
public class Catalog implements Serializable {

    /**
     * The name of the series.
     */
    public String name;
    /**
     * The description of the series.
     */
    public String description;
    /**
     * The seasons of the series.
     */
    public List<Season> seasons;
    /**
     * The count.
     */
    public int count;

    /**
     * Get the description of the series.
     *
     * @return The description of the series.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Marks watched episodes, and marks a season when all its episodes are watched.
     *
     * @param seasons The seasons to mark.
     */
    public final void markSelections(List<Season> seasons) {
        // Episodes are matched by thumbnail, not by code, against the watched set.
        Set<String> watchedEpisodes = AppState.INSTANCE.getWatchedEpisodes();
        for (var season : seasons) {
            int counter = 0;
            // A null episode list throws here.
            for (var episode : season.getEpisodes()) {
                // Only sets marks and never clears one, so an episode already marked stays marked.
                if (watchedEpisodes.contains(episode.getThumbnail())) {
                    counter++;
                    episode.setMarked(true);
                }
            }
            // A season with no episodes counts as fully watched, since 0 equals 0.
            season.setMarked((counter == season.getEpisodes().size()));
        }
    }

    /**
     * Get the name of the series.
     *
     * @return The name of the series.
     */
    public String getName() {
        return name;
    }

    /**
     * Get the seasons of the series.
     *
     * @return The list of seasons.
     */
    public List<Season> getSeasons() {
        return seasons;
    }

    /**
     * Set the description of the series.
     *
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Ignored; the score is not stored.
     *
     * @param score The score.
     */
    public void setScore(double score) {
    }

    /**
     * Set the name of the series.
     *
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Ignored; the summary is not stored.
     *
     * @param summary The summary.
     */
    public void setSummary(String summary) {
    }

    /**
     * Set the seasons of the series.
     *
     * @param seasons The list of seasons to set.
     */
    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
        // Marking runs on every set, so seasons must be non-null and the watched set must be
        // ready.
        markSelections(seasons);
    }

    /**
     * Get the count.
     *
     * @return The count.
     */
    public int getCount() {
        return count;
    }

    /**
     * Set the count.
     *
     * @param count The count to set.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
