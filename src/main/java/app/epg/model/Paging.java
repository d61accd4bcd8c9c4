/*
 * Abstract accessors for page size, page index, group id and position.
 */
package app.epg.model;

public abstract class Paging {
    public abstract int getPageSize();
    public abstract int getPageIndex();
    public abstract int getGroupId();
    public abstract int getPosition();
}
