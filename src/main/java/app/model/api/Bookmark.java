package app.model.api;

import java.io.Serializable;

/**
 * Interface representing a reference to a tree of nodes and groups.
 */
public interface Bookmark extends Serializable {

    /**
     * Get the offset of the bookmark.
     *
     * @return The offset value.
     */
    int getOffset();

    /**
     * Get the item identifier of the bookmark.
     *
     * @return The item identifier.
     */
    int getItem();
}
