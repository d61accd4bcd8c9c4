/*
 * Sorts Nodes by name with String.compareTo, which compares UTF-16 code units, so uppercase
 * letters sort before lowercase.
 */
package app.channels.ui;

import app.model.api.Node;

import java.util.Comparator;

public class NameAscComparator implements Comparator<Node> {
    public NameAscComparator(ChannelListAdapter owner) {
    }

    @Override
    public int compare(Node o1, Node o2) {
        return o1.getName().compareTo(o2.getName());
    }
}
