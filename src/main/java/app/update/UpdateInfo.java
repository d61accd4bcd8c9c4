/*
 * Holds the outcome of an update check: the server's isUpdated flag, a message and a download
 * address, each of which may come back as its default.
 */
package app.update;

public class UpdateInfo {
    public boolean updated;
    public String message;
    public String url;

    public UpdateInfo(boolean updated, String message, String url) {
        this.updated = updated;
        this.message = message;
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUpdated() {
        return updated;
    }
}
