/*
 * Abstract base with a single count accessor for subclasses to implement.
 */
package app.epg.model;

public abstract class Countable {

    public abstract int getCount();
}
