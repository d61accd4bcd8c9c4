/*
 * Terminal step that logs completion; its no-op proceed() and fail() stop the chain there.
 */
package app.hub.action;

import app.hub.Hub;

public class ProgressAction extends HubAction {
    public ProgressAction(Hub hub) {
        super(hub);
    }

    @Override
    public void run(){
        hub.log("Hub Progress finished");
    }
    @Override
    public void proceed() {
    }

    @Override
    public void fail() {
    }
}
