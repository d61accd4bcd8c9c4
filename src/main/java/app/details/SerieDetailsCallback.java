/*
 * Receives a series' seasons wrapped in a Catalog, or an error message.
 */
package app.details;

import app.model.data.Catalog;

public interface SerieDetailsCallback {
    void onError(String error);
    void onDetails(Catalog catalog);
}
