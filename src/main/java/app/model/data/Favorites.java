package app.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Represents the favorite links
 */
public class Favorites implements Serializable {

    /**
     * The list of links.
     */
    public ArrayList<Link> links;

    /**
     * Constructs a Favorites object with the provided list of links.
     *
     * @param links The list of links to be set as favorites.
     */
    public Favorites(ArrayList<Link> links) {
        // Keeps the given list reference, and it may be null.
        this.links = links;
    }

    /**
     * Retrieves the list of favorite links.
     *
     * @return The list of favorite links.
     */
    public ArrayList<Link> getLinks() {
        return links;
    }

}
