/*
 * Callback that delivers one result as a url and name pair.
 */
package app.callback;

public interface PairCallback {
    void onResult(String url, String name);
}
