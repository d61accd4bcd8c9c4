package app.model.api;

import java.io.Serializable;
import java.util.List;

/**
 * Interface representing a data hierarchy of groups and nodes.
 */
public interface Tree extends Serializable {

    /**
     * Get a group by index.
     *
     * @param index The index of the group.
     * @return The group at the specified index.
     */
    Group getGroup(int index);

    /**
     * The URL of the tree itself.
     */
    String getUrl();

    /**
     * Get all items in the tree.
     *
     * @return A list of all items.
     */
    List<Node> getItems();

    /**
     * Get an item based on the provided reference.
     *
     * @param bookmark with location information.
     * @return The item specified by the reference.
     */
    Node findItem(Bookmark bookmark);

    /**
     * Returns every group held by the tree, unlike getGroup, which fetches one by index.
     */
    List<Group> getGroups();

    /**
     * Get the ID of this tree.
     *
     * @return The ID.
     */
    int getId();

    /**
     * Add a group to the tree.
     *
     * @param group The group to add.
     */
    void addGroup(Group group);

    /**
     * Get the name of this tree.
     *
     * @return The name.
     */
    String getName();

    /**
     * Set the title of this tree.
     *
     * @param title The title to set.
     */
    void setTitle(String title);

    /**
     * Get an item by index.
     *
     * @param itemIdx The index of the item.
     * @return The item at the specified index.
     */
    Node getItem(int itemIdx);


    /**
     * Get a group by its id; null when no group has it.
     */
    Group getGroupById(int id);
}
