/*
 * Empty marker type for the second Request2 constructor parameter, which that constructor ignores.
 */
package app.store;

public abstract class BaseEntity {
}
