/*
 * Drives a chain of Step objects synchronously on the calling thread. The constructor calls
 * createSteps and then linkSteps, so subclasses build and wire their steps before their own field
 * initialisers have run. start reports code 0 and dispatches the first step. After each step runs,
 * a ProgressAction reports 1 and an ErrorAction reports 2. Responses reach both the listener and
 * the callback, progress numbers reach only the listener, and all steps share one ResultMap.
 */
package app.flow;

import android.util.Log;

import app.hub.Hub;
import app.hub.Progress;
import app.hub.action.Action;
import app.hub.action.ErrorAction;
import app.hub.action.ProgressAction;
import app.hub.action.Step;
import app.hub.result.Result;
import app.hub.result.ResultMap;

/**
 * Hub of a chain of steps: creates and links the steps, runs them on the caller's thread and
 * reports to its listener: 0 at the start, 1 when the chain ends on its ProgressAction, 2 with the
 * message when it ends on an ErrorAction, the steps' own responses and the progress numbers.
 */
public abstract class StepPresenter implements Hub {
    /**
     * Keyed by Result.getKey; getResult and putResult are how steps pass data to one another.
     */
    public final ResultMap results = new ResultMap();
    public Hub.HubListener listener;
    public Hub.Callback callback;

    public StepPresenter() {
        createSteps();
        linkSteps();
    }

    public abstract void createSteps();

    public abstract void linkSteps();

    public void setListener(Hub.HubListener listener) {
        this.listener = listener;
    }

    public void setCallback(Hub.Callback callback) {
        this.callback = callback;
    }

    public void setRetryEnabled(boolean retryEnabled) {
    }

    public void setAutoLogin(boolean autoLogin) {
    }

    public void start(Action first) {
        respond(0, null);
        dispatch(first);
    }

    @Override
    public void dispatch(Step step) {
        // A newer run interrupts the thread of the older one, which then stops here.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // The end check runs after run returns, so the end response is published after anything
        // the step itself published.
        step.run();
        if (step instanceof ProgressAction) {
            respond(1, null);
        } else if (step instanceof ErrorAction) {
            respond(2, ((ErrorAction) step).getError().getMessage());
        }
    }

    /**
     * The listener and the callback receive the same Progress object.
     */
    public void respond(int code, String message) {
        Progress response = new Progress();
        response.setCode(code);
        response.setMessage(message);
        publishProgress(response);
    }

    @Override
    public void publishProgress(Progress progress) {
        if (listener != null) {
            listener.onResponse(progress);
        }
        if (callback != null) {
            callback.onResponse(progress);
        }
    }

    /**
     * Progress numbers reach only the listener, because Callback has no progress method.
     */
    @Override
    public void setNextId(int nextId) {
        if (listener != null) {
            listener.onProgress(nextId);
        }
    }

    @Override
    public Result getResult(String key) {
        return results.getResult(key);
    }

    @Override
    public void putResult(Result result) {
        results.putResult(result.getKey(), result);
    }

    public void addResult(Result result) {
        putResult(result);
    }

    @Override
    public void log(String message) {
        // The tag is the runtime subclass name, so each concrete chain logs under its own tag.
        Log.d(getClass().getSimpleName(), message);
    }

    @Override
    public void sendMessage(String message) {
        log(message);
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
