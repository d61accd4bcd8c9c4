package g.c.a.b.c2;

import android.net.Uri;

/** ExoPlayer stand-in (stubs/): ExoPlayer 2.11 can't be had under these names and a player is a renderer. MediaSource: where the player reads the media from. */
public interface c0 {
    Uri getUri();
}
