/*
 * Swaps the arguments to String.compareTo, the reverse of name ascending: "b" sorts before "a",
 * and lowercase before uppercase.
 */
package app.channels.ui;

import app.model.api.Node;

import java.util.Comparator;

public class NameDescComparator implements Comparator<Node> {
    public NameDescComparator(ChannelListAdapter owner) {
    }

    @Override
    public int compare(Node o1, Node o2) {
        return o2.getName().compareTo(o1.getName());
    }
}
