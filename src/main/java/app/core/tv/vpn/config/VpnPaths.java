/*
 * Gives the VPN screen the proxy URL stored by SettingsStore.saveProxyUrl, or null when none has
 * been saved.
 */
package app.core.tv.vpn.config;

import app.settings.SettingsStore;

/**
 * Where the VPN screen connects: the proxy URL the start-up's VPN step kept.
 */
public abstract class VpnPaths {

    public static String getPath() {
        return SettingsStore.getProxyUrl();
    }
}
