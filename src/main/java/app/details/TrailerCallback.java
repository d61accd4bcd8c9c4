/*
 * Receives the trailer address string, or an error message.
 */
package app.details;

public interface TrailerCallback {
    void onError(String error);
    void onTrailer(String trailer);
}
