package app.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a season with a title and episodes.
 */
public class Season implements Serializable, Selectable {
    /**
     * A flag to check for watched media.
     */
    public  boolean marked = false;
    /**
     * The title of the season.
     */
    public String seasonTitle;
    /**
     * The episodes included in the season.
     */
    public List<Episode> episodes;

    /**
     * Constructor to initialize a season with its title and episodes.
     *
     * @param seasonTitle The title of the season.
     * @param episodes    The episodes included in the season.
     */
    public Season(String seasonTitle, List<Episode> episodes) {
        this.seasonTitle = seasonTitle;
        // Keeps the caller's list; a null list breaks Catalog's marking.
        this.episodes = episodes;
    }

    /**
     * Whether the season is marked as watched.
     *
     * @return The media mark.
     */
    @Override
    public boolean isMarked() {
        // True only once all episodes are marked, or when the list is empty.
        return marked;
    }

    /**
     * Get the title of the season.
     *
     * @return The title of the season.
     */
    @Override
    public String getName() {
        // The title doubles as the Selectable name.
        return seasonTitle;
    }

    /**
     * Get the episodes included in the season.
     *
     * @return The episodes included in the season.
     */
    public List<Episode> getEpisodes() {
        return episodes;
    }

    /**
     * Set the watched mark.
     *
     * @param marked The media mark.
     */
    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
