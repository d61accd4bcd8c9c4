package app.model.data;

import java.util.List;

/**
 * Represents a paginated list of programs.
 */
public class Paginated {
    /**
     * Total number of pages.
     */
    public int pageCount;
    /**
     * List of programs on the current page.
     */
    public List<Program> items;

    /**
     * Constructs a Paginated object with the provided page count and list of programs.
     *
     * @param pageCount Total number of pages.
     * @param items     List of programs on the current page.
     */
    public Paginated(int pageCount, List<Program> items) {
        // Not checked against the size of items; any value is stored.
        this.pageCount = pageCount;
        // Holds only the current page, and the list is not copied.
        this.items = items;
    }

    /**
     * Retrieves the list of programs on the current page.
     *
     * @return List of programs.
     */
    public List<Program> getItems() {
        return items;
    }

    /**
     * Retrieves the total number of pages.
     *
     * @return Total number of pages.
     */
    public int getPageCount() {
        return pageCount;
    }

}
