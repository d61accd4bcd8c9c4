/*
 * Contract between a chain and its steps: steps read and write named results, publish Progress and
 * report the next step number, and the hub passes these on to whoever is watching.
 */
package app.hub;

import app.hub.action.Step;
import app.hub.result.Result;

/**
 * Runs a chain of steps: dispatches them, keeps their results by name and reports progress and
 * the chain's end to a listener.
 */
public interface Hub {

    void log(String message);

    void sendMessage(String message);

    boolean isDebug();

    /**
     * StepPresenter runs the step on the caller's thread and reports the chain's end after the
     * step returns.
     */
    void dispatch(Step step);

    /** Reports the number of the step the chain moves on to. */
    void setNextId(int nextId);

    Result getResult(String key);

    void putResult(Result result);

    void publishProgress(Progress progress);

    /** Told of each response and of errors. */
    interface Callback {
        void onResponse(HubResponse response);

        void onError(int code);
    }

    /** Told of each response and of the progress numbers. */
    interface HubListener {
        void onResponse(HubResponse response);

        void onProgress(int progress);
    }
}
