/*
 * Receives the update check result, or an error message.
 */
package app.update;

public interface UpdateCallback {
    void onError(String error);
    void onUpdate(UpdateInfo updateInfo);
}
