package app.model.data;

/**
 * An item with a name that can be marked as watched.
 */
public interface Selectable {
    /**
     * Contains an indicator of user watch history.
     *
     * @return mark flag.
     */
    boolean isMarked();

    /**
     * Returns the name or title of the item.
     *
     * @return the item name.
     */
    String getName();
}
