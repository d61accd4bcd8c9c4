package app.player.nativeplayer;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Listener that adds a readiness callback to the DataSource.Factory interface.
 */
public abstract class NativePlayerListener implements DataSource.Factory {
    public abstract void onReady();

    public abstract void release();
}
