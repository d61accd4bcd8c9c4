/*
 * Abstract base that requires subclasses to supply an integer id.
 */
package app.epg.model;

public abstract class Identifiable {
    public abstract int getId();

}
