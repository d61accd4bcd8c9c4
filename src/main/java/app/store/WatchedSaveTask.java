/*
 * Background job, started by AppState.markWatched, that adds one episode id to the watched set
 * stored under WATCHED-EPISODES.
 */
package app.store;

import io.paperdb.Paper;

import java.util.Set;

public class WatchedSaveTask implements Runnable {
    public final String episodeKey;
    public final AppState state;

    public WatchedSaveTask(AppState state, String episodeKey) {
        this.state = state;
        this.episodeKey = episodeKey;
    }

    public void run() {
        // Null or empty ids are skipped; a repeated id leaves the set unchanged but still rewrites
        // it.
        if (this.episodeKey != null && this.episodeKey.length() != 0) {
            Set<String> res = this.state.getWatchedEpisodes();
            res.add(this.episodeKey);
            Paper.book().write("WATCHED-EPISODES", res);
        }
    }
}
