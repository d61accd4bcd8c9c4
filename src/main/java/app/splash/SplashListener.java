/*
 * Callbacks a host activity implements so splash fragments can ask for a retry or for support.
 */
package app.splash;

public interface SplashListener {
    void onRetry();
    void onSupportRequested();
}
