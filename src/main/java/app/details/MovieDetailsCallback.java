/*
 * Receives parsed movie details as a Section, or an error message.
 */
package app.details;

import app.model.data.Section;

public interface MovieDetailsCallback {
    void onError(String error);
    void onDetails(Section details);
}
