package app.model.base;

import app.model.api.Node;

/**
 * Represents media items in the application.
 */
public abstract class MediaInfo implements Node {

    /**
     * Retrieves the name of the media item.
     *
     * @return The name of the media item.
     */
    @Override
    public abstract String getName();

    /**
     * Re-declared abstract here so every media item must supply its own node URL.
     */
    @Override
    public abstract  String getUrl();

    /**
     * Retrieves the thumbnail URL of the media item.
     *
     * @return The thumbnail URL of the media item.
     */
    public abstract String getThumbnail();

    /**
     * Retrieves the logo URL of the media item.
     *
     * @return The logo URL of the media item.
     */
    public abstract String getLogo();

    /**
     * Retrieves the banner URL of the media item.
     *
     * @return The banner URL of the media item.
     */
    public abstract String getBanner();

    /**
     * Retrieves the poster URL of the media item.
     *
     * @return The poster URL of the media item.
     */
    public abstract String  getPoster();

    /**
     * Retrieves the title of the media item.
     *
     * @return The title of the media item.
     */
    public abstract String getTitle();
}
