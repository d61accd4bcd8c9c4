/*
 * Receives the Group chosen when a card is clicked.
 */
package app.vod.ui;

import app.model.api.Group;

public interface ItemSelectListener {
    void onItemSelected(Group group);
}
