/*
 * Empty abstract base type with no members of its own.
 */
package app.epg.model;

public abstract class Program {
}
