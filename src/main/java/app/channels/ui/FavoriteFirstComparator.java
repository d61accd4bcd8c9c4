/*
 * Puts enabled Nodes, which ChannelListAdapter marks with the fav icon, first. Equal Nodes compare
 * as 0, so Collections.sort keeps their relative order.
 */
package app.channels.ui;

import app.model.api.Node;

import java.util.Comparator;

public class FavoriteFirstComparator implements Comparator<Node> {
    public FavoriteFirstComparator(ChannelListAdapter owner) {
    }

    @Override
    public int compare(Node o1, Node o2) {

        return (o2.isEnabled() ? 1 : 0) - (o1.isEnabled() ? 1 : 0);
    }
}
