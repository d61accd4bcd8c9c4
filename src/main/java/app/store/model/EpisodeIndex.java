/*
 * Bookmark that points to a season and an episode: EpisodeIndex(2, 5) leads Show.findItem to the
 * group with id 2, then to its item with id 5.
 */
package app.store.model;

import app.model.api.Bookmark;

import java.io.Serializable;

public class EpisodeIndex implements Bookmark, Serializable {
    public int seasonId;
    public int item;

    public EpisodeIndex(int seasonId, int item){
        this.seasonId = seasonId;
        this.item = item;
    }

    public int getItem() {
        return item;
    }

    public int getOffset() {
        return seasonId;
    }
}
