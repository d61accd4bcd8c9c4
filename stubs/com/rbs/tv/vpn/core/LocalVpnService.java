package com.rbs.tv.vpn.core;

/**
 * Stand-in (stubs/) for the VPN module's service, an outside module and a device function that
 * can't be had here: it never runs.
 */
public class LocalVpnService {
    public static boolean isRunning = false;
}
