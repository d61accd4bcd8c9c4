/*
 * Receives the sorted subtitle links, wrapped in Favorites, or an error message.
 */
package app.details;

import app.model.data.Favorites;

public interface SubtitleCallback {
    void onError(String error);
    void onSubtitles(Favorites subtitles);
}
