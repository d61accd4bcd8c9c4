/*
 * Empty serializable abstract base type with no members.
 */
package app.epg.model;

import java.io.Serializable;

public abstract class Schedule implements Serializable {
}
