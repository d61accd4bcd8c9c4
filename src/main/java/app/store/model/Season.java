/*
 * Season of a show that holds its episode nodes and is exposed through Group, where getId is the
 * season number and getDescription is the url. Instances come from SeasonBuilder.build(), which
 * passes the builder to the constructor; that constructor copies number, name and url and takes
 * over the builder's episode list. Poster and watched are set afterwards through setters.
 */
package app.store.model;

import app.model.api.Group;
import app.model.api.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Season implements Group, Serializable {
    public String name;
    public String url;
    public int number;
    public String poster;

    public List<Node> episodes = new ArrayList<>();
    public boolean watched = false;

    /**
     * The ContentBase argument is ignored; build() passes null.
     */
    public Season(SeasonBuilder seasonBuilder, ContentBase base) {
        this(seasonBuilder);
    }

    public String getName() {
        return this.name;
    }

    public String getPoster() { return poster;}
    public String getDescription() {
        return url;
    }

    public List<Node> getItems() {
        return episodes;
    }

    /**
     * Linear scan by node id: the first match wins if ids repeat, and null is returned when none
     * matches.
     */
    public Node getItem(int id) {
        for (Node node : episodes) {
            if (node.getId() == id) {
                return node;
            }
        }
        return null;
    }

    public int getItemCount() {
        return episodes.size();
    }

    public int getId() {
        return number;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public boolean isWatched() {
        return watched;
    }

    public void addItem(Node item) {
        episodes.add(item);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoster(String poster){
        this.poster = poster;
    }

    public Season(SeasonBuilder seasonBuilder) {
        this.number = SeasonBuilder.getNumber(seasonBuilder);
        this.setName(SeasonBuilder.getName(seasonBuilder));
        this.setUrl(SeasonBuilder.getUrl(seasonBuilder));
        // Takes the builder's list itself, not a copy, so addItem on this season also changes the
        // builder's list, and two seasons built from one builder share their episodes.
        this.episodes = SeasonBuilder.getEpisodes(seasonBuilder);
        // type has no fluent setter, so it is null unless the builder's public field was assigned
        // directly.
        this.applyType(SeasonBuilder.getType(seasonBuilder));
    }

    public void applyType(MediaType2 type){

    }
    public static final class SeasonBuilder {
        public int number;
        public String name;
        public String url;
        public MediaType2 type;
        public List<Node> episodes = new ArrayList<>();

        public SeasonBuilder() {
        }

        public SeasonBuilder setNumber(int number) {
            this.number = number;
            return this;
        }

        public SeasonBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public SeasonBuilder setEpisodes(List<Node> episodes) {
            // Copies into a fresh list, so later changes to the caller's list do not reach the
            // builder; a null argument throws NullPointerException.
            this.episodes = new ArrayList<>();
            for(Node node: episodes){
                this.episodes.add(node);
            }
            return this;
        }

        public SeasonBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public Season build() {
            return new Season(this, null);
        }

        public static int getNumber(SeasonBuilder seasonBuilder) {
            return seasonBuilder.number;
        }

        public static String getUrl(SeasonBuilder seasonBuilder) {
            return seasonBuilder.url;
        }

        /**
         * Raw List return; the constructor assigns it to List<Node> without a check.
         */
        public static List getEpisodes(SeasonBuilder seasonBuilder) {
            return seasonBuilder.episodes;
        }

        public static String getName(SeasonBuilder seasonBuilder) {
            return seasonBuilder.name;
        }

        public static MediaType2 getType(SeasonBuilder seasonBuilder) {
            return seasonBuilder.type;
        }
    }
}
