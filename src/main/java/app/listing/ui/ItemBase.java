/*
 * Abstract base type that declares no fields, constructors or methods.
 */
package app.listing.ui;

public abstract class ItemBase {
}
