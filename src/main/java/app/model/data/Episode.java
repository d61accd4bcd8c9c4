package app.model.data;

import java.io.Serializable;

/**
 * Represents an episode within a season.
 */
public class Episode implements Serializable, Selectable {
    /**
     * A flag to check for watched media.
     */
    public  boolean marked = false;
    /**
     * The code or identifier of the episode.
     */
    public String code;

    /**
     * The name of the episode.
     */
    public String name;

    /**
     * The summary or description of the episode.
     */
    public String summary;

    /**
     * The thumbnail image of the episode.
     */
    public String thumbnail;

    /**
     * Constructor to initialize an episode with its information.
     *
     * @param code      The code or identifier of the episode.
     * @param name      The name of the episode.
     * @param summary   The summary or description of the episode.
     * @param thumbnail The thumbnail image of the episode.
     */
    public Episode(String code, String name, String summary, String thumbnail) {
        // No argument is checked, so any field may be null.
        this.code = code;
        this.name = name;
        this.summary = summary;
        // Catalog matches watched episodes by this value, so it acts as the watch key.
        this.thumbnail = thumbnail;
    }

    /**
     * Whether the episode is marked as watched.
     *
     * @return The media mark.
     */
    @Override
    public boolean isMarked() {
        // False until Catalog marks the episode or setMarked is called.
        return marked;
    }

    /**
     * Get the name of the episode.
     *
     * @return The name of the episode.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Get the summary of the episode.
     *
     * @return The summary of the episode.
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Get the thumbnail of the episode.
     *
     * @return The thumbnail of the episode.
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Get the code or identifier of the episode.
     *
     * @return The code or identifier of the episode.
     */
    public String getCode() {
        return code;
    }

    /**
     * Set the watched mark.
     *
     * @param marked The media mark.
     */
    public void setMarked(boolean marked) {
        // Can clear the mark, which Catalog itself never does.
        this.marked = marked;
    }
}
