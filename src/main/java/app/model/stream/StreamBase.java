/*
 * Empty abstract type; StreamBuilder.build passes null for the Stream constructor parameter of
 * this type.
 */
package app.model.stream;

public abstract class StreamBase {
}
