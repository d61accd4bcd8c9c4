package app.player.nativeplayer;

import g.c.a.b.g2.m_2;

/**
 * Listener that adds a readiness callback to the m_2.a interface.
 */
public abstract class NativePlayerListener implements m_2.a {
    public abstract void onReady();

    public abstract void release();
}
