package app.model.api;

import java.io.Serializable;
import java.util.List;

/**
 * Interface representing a data hierarchy of items.
 */
public interface Group extends Serializable {

    /**
     * Get the description of this group.
     *
     * @return The description.
     */
    String getDescription();

    /**
     * Add an item to this group.
     *
     * @param node The item to add.
     */
    void addItem(Node node);

    /**
     * Get the ID of this group.
     *
     * @return The ID.
     */
    int getId();

    /**
     * Get all items in this group.
     *
     * @return A list of items.
     */
    List<Node> getItems();

    /**
     * Get an item by index.
     *
     * @param itemIdx The index of the item.
     * @return The item at the specified index.
     */
    Node getItem(int itemIdx);

    /**
     * Get the number of items in this group.
     *
     * @return The number of items.
     */
    int getItemCount();

    /**
     * Get the name of this group.
     *
     * @return The name.
     */
    String getName();
}
