/*
 * Show as a Tree of season Groups: getItems flattens every season's episodes in season order and
 * also indexes them by id. findItem resolves a Bookmark through getGroup and then the group's own
 * getItem.
 */
package app.store.model;

import app.model.api.Bookmark;
import app.model.api.Group;
import app.model.api.Node;
import app.model.api.Tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Show implements Tree {
    public List<Group> seasons;
    public String url;
    public String name;
    public int id;

    // Filled by getItems(); getItem() only finds items collected there
    public Map<Integer, Node> episodeMap;

    public Show() {
        this.seasons = new ArrayList<Group>();
        episodeMap = new HashMap<>();
    }

    public List<Node> getItems() {
        List<Node> items = new ArrayList<>();

        for (Group season : this.seasons) {
            items.addAll(season.getItems());
        }

        // When ids repeat, the later episode wins in the map while the returned list keeps both;
        // the map is never cleared.
        for (Node n : items) {
            episodeMap.put(n.getId(), n);
        }

        return items;
    }
    /**
     * Linear scan that returns the first group with that id, or null if none has it.
     */
    public Group getGroup(int groupFilter) {
        for (Group s : seasons) {
            if (s.getId() == groupFilter) {
                return s;
            }
        }

        return null;
    }

    public Node getItem(int episodeFilter) {
        return this.episodeMap.get(episodeFilter);
    }

    public Group getGroupById(int id) {
        return getGroup(id);
    }

    public List<Group> getGroups() {
        return this.seasons;
    }

    /**
     * Null when no group has the bookmark's offset as its id, or when that group has no item with
     * the bookmark's item id.
     */
    public Node findItem(Bookmark bookmark) {
        if (getGroup(bookmark.getOffset()) == null) {
            return null;
        }
        return getGroup(bookmark.getOffset()).getItem(bookmark.getItem());

    }

    public void addGroup(Group season) {
        seasons.add(season);
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getName() {
        return this.name;
    }

    public int getId() {
        return id;
    }
}
