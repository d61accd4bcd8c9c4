package app.model.api;

import java.io.Serializable;

/**
 * Interface representing an item in the data hierarchy.
 */
public interface Node extends Serializable {

    /**
     * Set the parent group for this node.
     *
     * @param group The parent group.
     */
    void setParent(Group group);

    /**
     * Get the ID of this node.
     *
     * @return The ID.
     */
    int getId();

    /**
     * Get the index of this node.
     *
     * @return The index.
     */
    int getIndex();

    /**
     * Get the name of this node.
     *
     * @return The name.
     */
    String getName();

    /**
     * Get the parent group of this node.
     *
     * @return The parent group.
     */
    Group getParent();

    /**
     * Get the password associated with this node.
     *
     * @return The password.
     */
    String getPassword();

    /**
     * Get the username associated with this node.
     *
     * @return The username.
     */
    String getUserName();

    /**
     * Set the enabled status of this node.
     *
     * @param enable {@code true} to enable the node, {@code false} to disable it.
     */
    void setEnabled(boolean enable);

    /**
     * Get the duration of this node.
     *
     * @return The duration.
     */
    int getDuration();

    /**
     * Determine if this node is enabled.
     *
     * @return {@code true} if enabled, {@code false} otherwise.
     */
    boolean isEnabled();

    /**
     * Determine if this node is locked.
     *
     * @return {@code true} if locked, {@code false} otherwise.
     */
    boolean isLocked();

    /**
     * Create a bookmark for this node.
     *
     * @return The bookmark.
     */
    Bookmark createBookmark();

    /**
     * The node's own URL, as distinct from the playback URL below.
     */
    String getUrl();

    /**
     * Get the URL used for playback of this node.
     *
     * @return The playback URL.
     */
    String getPlaybackUrl();

    /**
     * The player a channel asks for (channel_player), which its duration holds.
     */
    default int getPlayerType() {
        return getDuration();
    }

}
