/*
 * Serializable abstract base that exposes an integer entry count for subclasses.
 */
package app.epg.model;

import java.io.Serializable;

public abstract class Listing implements Serializable {

    public abstract int getEntries();
}
