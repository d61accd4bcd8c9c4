/*
 * Wraps Paper's default book under three fixed keys. Values survive restarts because Paper writes
 * them to storage, and each getter returns null for a key that was never written.
 */
package app.settings;

import io.paperdb.Paper;

/**
 * What the start-up keeps across restarts: the ESP token of an activation, the TV data of the last
 * login and the proxy URL of the VPN step.
 */
public abstract class SettingsStore {

    /**
     * Only null counts as no token; any value that was written counts as present.
     */
    public static boolean hasEspToken() {
        return getEspToken() != null;
    }

    public static String getEspToken() {
        return Paper.book().read("esp_token");
    }

    public static void saveEspToken(String token) {
        Paper.book().write("esp_token", token);
    }

    public static String getTvData() {
        return Paper.book().read("tv_data");
    }

    public static void saveTvData(String data) {
        Paper.book().write("tv_data", data);
    }

    public static void saveProxyUrl(String url) {
        Paper.book().write("proxy_url", url);
    }

    public static String getProxyUrl() {
        return Paper.book().read("proxy_url");
    }
}
