package app.model.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a section with its details, tags and links.
 */
public class Section implements Serializable {
    /**
     * The title of the section.
     */
    public String title;
    /**
     * The URL of the image for the section.
     */
    public String imageUrl;
    /**
     * The URL of the thumbnail for the section.
     */
    public String thumbnailUrl;
    /**
     * The category this section belongs to.
     */
    public String category;
    /**
     * The release date of this section.
     */
    public String releaseDate;
    /**
     * The author or creator of this section.
     */
    public String author;
    /**
     * The language for this section.
     */
    public String language;
    /**
     * The links related to this section.
     */
    public ArrayList<Link> links;
    /**
     * Stays null until setTags is called; the constructor does not set it.
     */
    public List<String> tags;
    /**
     * Also stays null after construction, even when a note is passed to the constructor.
     */
    public String note;

    /**
     * Sets the tags associated with this section.
     *
     * @param tags The list of tags to set.
     */
    public void setTags(List<String> tags) {
        // Keeps the caller's list reference, so later changes to that list show here.
        this.tags = tags;
    }

    /**
     * Section constructor with all details.
     *
     * @param title        The title of the section.
     * @param imageUrl     The URL of the image for the section.
     * @param thumbnailUrl The URL of the thumbnail image.
     * @param releaseDate  The release date of the section.
     * @param author       The author of the section.
     * @param note         Not stored; see {@link #setNote(String)}.
     * @param category     The category of the section.
     * @param language     The language of the section.
     */
    public Section(String title, String imageUrl, String thumbnailUrl, String releaseDate, String author, String note, String category, String language) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.releaseDate = releaseDate;
        this.author = author;
        this.category = category;
        this.language = language;
        // Starts as an empty list so getLinks never returns null unless setLinks is given null.
        this.links = new ArrayList<>();
    }

    /**
     * Sets the links for the section.
     *
     * @param links The list of links to set.
     */
    public void setLinks(ArrayList<Link> links) {
        // Replaces the list rather than adding to it; passing null makes getLinks return null.
        this.links = links;
    }

    /**
     * Sets the note for the section.
     *
     * @param note The note to set.
     */
    public void setNote(String note) {
        // The only way to store a note; the constructor argument is dropped.
        this.note = note;
    }

    /**
     * Gets the category of the section.
     *
     * @return The category.
     */
    public String getCategory() {
        return category;
    }

    /**
     * Gets the tags associated with this section.
     *
     * @return The list of tags.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Gets the title of the section.
     *
     * @return The title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the language for this section.
     *
     * @return The language.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Gets the image URL for the section.
     *
     * @return The image URL.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Gets the thumbnail image URL for the section.
     *
     * @return The thumbnail URL.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Gets the list of links related to this section.
     *
     * @return The list of links.
     */
    public ArrayList<Link> getLinks() {
        // Returns the live list, so callers can add or remove links in place.
        return links;
    }

    /**
     * Gets the note associated with this section.
     *
     * @return The note.
     */
    public String getNote() {
        return note;
    }

    /**
     * Gets the release date of the section.
     *
     * @return The release date.
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Gets the author of the section.
     *
     * @return The author.
     */
    public String getAuthor() {
        return author;
    }

}
