/*
 * Empty marker type for Season's ignored second constructor parameter.
 */
package app.store.model;

public abstract class ContentBase {
}
