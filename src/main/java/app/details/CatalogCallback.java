/*
 * Receives one parsed catalog page, or an error message string.
 */
package app.details;

import app.model.data.Paginated;

public interface CatalogCallback {
    void onError(String error);
    void onCatalog(Paginated paginated);
}
