package app.model.data;

import java.io.Serializable;

/**
 * Represents a link that comprises a label and a URL.
 */
public class Link implements Serializable {

    /**
     * The label/name associated with the link.
     */
    public String label;
    /**
     * The URL/link path.
     */
    public String url;

    /**
     * Constructs a Link object with the provided label and URL.
     *
     * @param label The label/name associated with the link.
     * @param url   The URL/link path.
     */
    public Link(String label, String url) {
        // Both values are stored as given, with no check for null or form.
        this.label = label;
        this.url = url;
    }

    /**
     * Retrieves the label associated with the link.
     *
     * @return The label of the link.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Retrieves the URL of the link.
     *
     * @return The URL of the link.
     */
    public String getUrl() {
        // Returns the stored string unchanged.
        return url;
    }
}
