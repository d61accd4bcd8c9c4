package app.model.data;

import java.io.Serializable;

/**
 * Represents program information.
 */
public class Program implements Serializable {

    /**
     * The name of the program.
     */
    public String name;
    /**
     * Not documented, but read and written through isActive and setActive.
     */
    public boolean active;
    /**
     * The title of the program.
     */
    public String title;
    /**
     * The position in a list.
     */
    public int position;
    /**
     * The count.
     */
    public int count;

    /**
     * The duration of the program.
     */
    public int duration;
    /**
     * The year of the program.
     */
    public int year;
    /**
     * The summary of the program.
     */
    public String summary;
    /**
     * The rating of the program.
     */
    public double rating;
    /**
     * The genre of the program
     */
    public String genre;
    /**
     * A brief description of the program.
     */
    public String description;
    /**
     * The rank of the program.
     */
    public int rank;

    /**
     * Get the position of the program.
     *
     * @return the position of the program
     */
    public int getPosition() {
        // The position in a list, not a playback position.
        return this.position;
    }

    /**
     * Whether the program is active.
     *
     * @return the active flag
     */
    public boolean isActive() {
        return this.active;
    }

    /**
     * Set the rank of the program.
     *
     * @param rank the rank to set
     */
    public void setRank(int rank) {
        // Rank and rating are separate values; the rating is a double.
        this.rank = rank;
    }
    /**
     * Set the summary of the program.
     *
     * @param summary the summary to set
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Set the duration of the program.
     *
     * @param duration the duration to set
     */
    public void setDuration(int duration) {
        // No unit or range is enforced; any int is stored as given.
        this.duration = duration;
    }

    /**
     * Set the year of the program.
     *
     * @param year the year to set
     */
    public void setYear(int year) {
        // No range is checked, so zero or negative years are kept as they are.
        this.year = year;
    }

    /**
     * Set the genre of the program.
     *
     * @param genre the genre to set
     */
    public void setGenre(String genre) {
        this.genre = genre;
    }

    /**
     * Set the count.
     *
     * @param count the count to set
     */
    public void setCount(int count) {
        // Stored as given with no link to any list size.
        this.count = count;
    }

    /**
     * Set the title of the program.
     *
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set A brief description of the program.
     *
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Set the active state of the program.
     *
     * @param active the active flag to set
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Set the rating of the program.
     *
     * @param rating the rating to set
     */
    public void setRating(double rating) {
        // Any double is accepted, including negative or NaN values.
        this.rating = rating;
    }
    /**
     * Set the current position of the program.
     *
     * @param position the position to set
     */
    public void setPosition(int position) {
        // Replaces the position with no bounds check.
        this.position = position;
    }

    /**
     * Get the description of the program.
     *
     * @return the description of the program
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Get the rank of the program.
     *
     * @return the rank of the program
     */
    public int getRank() {
        return this.rank;
    }

    /**
     * Get the name of the program.
     *
     * @return the name of the program
     */
    public String getName() {
       // The name is kept separate from the title, and either can be null.
       return this.name;
    }

    /**
     * Get the summary of the program.
     *
     * @return the summary of the program
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Set the name of the program.
     *
     * @param name name of the program
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the duration of the program.
     *
     * @return the duration of the program
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Get the year of the program.
     *
     * @return the year of the program
     */
    public int getYear() {
        return this.year;
    }

    /**
     * Get the genre of the program.
     *
     * @return the genre of the program
     */
    public String getGenre() {
        return genre;
    }

    /**
     * Get the count.
     *
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * Get the title of the program.
     *
     * @return the title of the program
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get the rating of the program.
     *
     * @return the rating of the program
     */
    public double getRating() {
        return rating;
    }
}
