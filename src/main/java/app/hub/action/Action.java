/*
 * Base for steps chained through a Hub: each action keeps a success step (next) and a failure
 * step, and subclasses supply run(). proceed() and fail() pass the chosen step to hub.dispatch,
 * and fall back to a new ErrorAction when that step is unset. storeResult and getResult share
 * values between steps through the hub by key.
 */
package app.hub.action;

import app.hub.Hub;
import app.hub.result.Result;

public abstract class Action implements Step {
    public Step next;
    public Step failure;
    public int nextId = -1;
    public Hub hub;

    public Action(Hub hub){
        this.hub = hub;
    }

    public Action setNextId(int nextId){
        this.nextId = nextId;
        return this;
    }

    public Action setNext(Step next){
        this.next = next;
        return this;
    }

    public Action setFailure(Step failure){
        this.failure = failure;
        return this;
    }

    public void proceed(){
        if(next != null){
            // -1 means no explicit id for the next step
            if(nextId != -1){
                hub.setNextId(nextId);
            }
            hub.dispatch(next);
        }
        else{
            hub.dispatch(new ErrorAction(this.hub, new Exception("Next action not set")));
        }
    }

    public void fail(){
        if(failure != null){
            hub.dispatch(failure);
        }
        else {
            hub.dispatch(new ErrorAction(this.hub, new Exception("Default failed action")));
        }
    }

    /**
     * Unchecked cast: a wrong T fails with ClassCastException only where the caller uses the
     * value.
     */
    public <T> T getResult(String key){
        return (T)hub.getResult(key).getValue();
    }

    public Action failWith(String message){
        this.failure = new ErrorAction(hub, new Exception(message));
        return this;
    }

    public Action withProgress(){
        // Overwrites next, so a setNext called afterwards replaces the progress step; nextId is
        // left as it was.
        next = new ProgressAction(hub);
        return this;
    }

    public void storeResult(String key, Object res){
        hub.putResult(new Result(key, res));
    }
}
