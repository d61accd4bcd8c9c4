/*
 * Tracks two pairs of group and channel for the left menu: the pair being browsed and the pair
 * that plays. Browsing moves the current pair through showGroup, previousGroup and nextGroup,
 * itemSelected copies current to selected, and reset copies selected back to current. Group
 * navigation wraps around the show's group list as a ring.
 */
package com.valvafen.orcatv.presentation.livetv;

import app.model.api.Group;
import app.model.api.Node;
import app.model.api.Tree;

import java.util.List;

/**
 * State of the left menu: the group and channel on show in the menu (current) and the group and
 * channel that play (selected). Closing the menu puts the current ones back to the selected ones.
 */
public class LeftMenuManager {
    public Tree show;
    public Group currentGroup;
    public Node currentItem;
    public Group selectedGroup;
    public Node selectedItem;

    public LeftMenuManager(Tree show, Group selectedGroup, Node selectedItem) {
        this.show = show;
        this.selectedGroup = selectedGroup;
        this.selectedItem = selectedItem;
        // Browsing starts on the playing group and channel.
        reset();
    }

    public Group getCurrentGroup() {
        return currentGroup;
    }

    public void setCurrentGroup(Group group) {
        currentGroup = group;
    }

    public Node getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(Node item) {
        currentItem = item;
    }

    public Group getSelectedGroup() {
        return selectedGroup;
    }

    public Node getSelectedItem() {
        return selectedItem;
    }

    /**
     * The item at that index of the current group becomes the playing one, and the current group
     * the playing group.
     */
    public void itemSelected(int index) {
        selectedGroup = currentGroup;
        // index points into the current group's items, so it must come from the list on show.
        selectedItem = currentGroup.getItems().get(index);
        currentItem = selectedItem;
    }

    /**
     * Shows the group at that position of the show; its focused channel is the playing one when it
     * is the playing group, else its first one.
     */
    public void showGroup(int position) {
        currentGroup = show.getGroups().get(position);
        // Identity comparison: only the same Group object counts as the playing group.
        if (currentGroup == selectedGroup) {
            currentItem = selectedItem;
        } else {
            // An empty group has no focused channel.
            currentItem = currentGroup.getItemCount() > 0 ? currentGroup.getItems().get(0) : null;
        }
    }

    public void previousGroup() {
        List<Group> groups = show.getGroups();
        // Adding size before subtracting keeps the result from going negative: with 5 groups,
        // index 0 gives (0 + 5 - 1) % 5 = 4, the last group, and search results at -1 give 3.
        showGroup((getCurrentIndex() + groups.size() - 1) % groups.size());
    }

    public void nextGroup() {
        // With 5 groups, the last group (4) wraps to 0, and search results at -1 also give 0, the
        // first group.
        showGroup((getCurrentIndex() + 1) % show.getGroups().size());
    }

    /**
     * Position of the current group in the show, -1 for a group that is not one of the show's
     * (the search results).
     */
    public int getCurrentIndex() {
        return show.getGroups().indexOf(currentGroup);
    }

    public void reset() {
        currentGroup = selectedGroup;
        currentItem = selectedItem;
    }
}
