package app.model.stream;

import app.model.api.Group;

/**
 * A builder class for creating instances of {@link Stream}.
 * This class follows the builder design pattern to facilitate the creation
 * of {@link Stream} objects with various optional parameters.
 */
public final class StreamBuilder {
    /**
     * Fields are public, so they can be set directly as well as through the chained setters.
     */
    public String url;
    public String title;
    public String path;
    /**
     * Defaults to zero when no setter is called, as do the other int fields.
     */
    public int streamId;
    public int index;
    /**
     * No setter exists for the parent, so it stays null unless the field is assigned directly.
     */
    public Group parent;

    /**
     * Gets the stream ID.
     *
     * @param builder The {@link StreamBuilder} instance.
     * @return The stream ID.
     */
    public static int getStreamId(StreamBuilder builder) {
        // Static accessors take the builder as an argument and are the form the Stream constructor
        // reads through.
        return builder.streamId;
    }

    /**
     * Gets the index of the stream.
     *
     * @param builder The {@link StreamBuilder} instance.
     * @return The index of the stream.
     */
    public static int getIndex(StreamBuilder builder) {
        return builder.index;
    }

    /**
     * Gets the title of the stream.
     *
     * @param builder The {@link StreamBuilder} instance.
     * @return The title of the stream.
     */
    public static String getTitle(StreamBuilder builder) {
        return builder.title;
    }

    /**
     * Gets the URL of the stream.
     *
     * @param builder The {@link StreamBuilder} instance.
     * @return The URL of the stream.
     */
    public static String getUrl(StreamBuilder builder) {
        return builder.url;
    }

    /**
     * Gets the path of the stream.
     *
     * @param builder The {@link StreamBuilder} instance.
     * @return The path of the stream.
     */
    public static String getPath(StreamBuilder builder) {
        return builder.path;
    }

    /**
     * Gets the parent group of the stream.
     *
     * @param builder The {@link StreamBuilder} instance.
     * @return The parent group of the stream.
     */
    public static Group getParent(StreamBuilder builder) {
        return builder.parent;
    }

    /**
     * Sets the stream ID.
     *
     * @param streamId The stream ID to set.
     * @return This builder instance.
     */
    public StreamBuilder setStreamId(int streamId) {
        // Each setter returns this so calls can be chained before build().
        this.streamId = streamId;
        return this;
    }

    /**
     * Sets the URL of the stream.
     *
     * @param url The URL of the stream.
     * @return This builder instance.
     */
    public StreamBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Sets the title of the stream.
     *
     * @param title The title of the stream.
     * @return This builder instance.
     */
    public StreamBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Sets the index of the stream.
     *
     * @param index The index of the stream.
     * @return This builder instance.
     */
    public StreamBuilder setIndex(int index) {
        // The Stream constructor copies this value into duration, not into index.
        this.index = index;
        return this;
    }

    /**
     * Sets the path of the stream.
     *
     * @param path The path of the stream.
     * @return This builder instance.
     */
    public StreamBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Builds and returns a {@link Stream} instance with the current settings of this builder.
     *
     * @return The created {@link Stream} instance.
     */
    public Stream build() {
        // Passes null as the unused second argument; every call yields a new Stream that reads the
        // builder's current fields.
        return new Stream(this, null);
    }
}
