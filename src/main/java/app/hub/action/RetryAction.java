/*
 * Action that can re-dispatch itself through the hub until an attempt counter reaches maxAttempts,
 * then takes the failure path. Leaving through proceed() or fail() resets the counter, so the same
 * instance starts fresh if dispatched again.
 */
package app.hub.action;

import app.hub.Hub;

public abstract class RetryAction extends Action{
    public int attempts = 0;
    public int maxAttempts = 1;

    public RetryAction(Hub hub) {
        super(hub);
    }

    public RetryAction setMaxAttempts(int attempts){
        this.maxAttempts = attempts;
        return this;
    }

    public void proceed(){
        this.resetAttempts();
        super.proceed();
    }

    public void fail(){
        this.resetAttempts();
        super.fail();
    }

    public final boolean canRetry(){
        return attempts < maxAttempts;
    }

    public void resetAttempts(){
        this.attempts = 0;
    }

    public final void logRetry(){
        hub.log("Retrying Action " +this.getClass().getName()+" "+this.attempts+" / "+this.maxAttempts);
    }

    // Re-dispatches this action until the attempt limit is reached, then fails
    public void retry(){
        // Counting before the check makes maxAttempts bound the total runs: with 3, retries
        // re-dispatch at counts 1 and 2 and fail at 3; with the default 1, or with 0 or less, the
        // first retry fails.
        this.attempts++;
        if(!canRetry()) {
            this.fail();
        }
        else{
            logRetry();
            hub.dispatch(this);
        }
    }
}
