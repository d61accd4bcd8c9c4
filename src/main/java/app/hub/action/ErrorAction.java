/*
 * Terminal step that logs its exception's message; its proceed() and fail() do nothing, so
 * dispatching it ends the chain rather than creating another ErrorAction.
 */
package app.hub.action;

import app.hub.Hub;

public class ErrorAction extends HubAction {
    public Exception error;
    public ErrorAction(Hub hub, Exception e) {
        super(hub);
        error = e;
    }

    public Exception getError(){
        return this.error;
    }

    @Override
    public void run() {
        hub.log("Hub finished with Exception : " + error.getMessage());
    }

    @Override
    public void proceed() {
    }

    @Override
    public void fail() {
    }
}
