/*
 * Gives device-side steps the behaviour of RetryAction; subclasses supply the work themselves,
 * since nothing here sends a request.
 */
package app.flow.step;

import app.hub.Hub;
import app.hub.action.RetryAction;

/**
 * A step that does its work on the device, with no request.
 */
public abstract class BasicStep extends RetryAction {
    public BasicStep(Hub hub) {
        super(hub);
    }
}
