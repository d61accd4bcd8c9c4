/*
 * Adds setters to HubResponse, so steps and StepPresenter can fill in the code and message before
 * publishing.
 */
package app.hub;

/**
 * A response a step publishes while the chain runs.
 */
public class Progress extends HubResponse {

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
