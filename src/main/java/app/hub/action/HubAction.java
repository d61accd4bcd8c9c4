/*
 * Abstract Action subtype that adds nothing beyond the Hub-taking constructor.
 */
package app.hub.action;

import app.hub.Hub;

public abstract class HubAction extends Action {
    public HubAction(Hub hub) {
        super(hub);
    }
}
