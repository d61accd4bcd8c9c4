/*
 * Makes one request per attempt. It publishes the title as a 402 progress message, posts the body
 * to the url, and then calls retry on a null answer or onResponse with the text. Subclasses
 * override request to change how the request is sent.
 */
package app.flow.step;

import app.hub.Hub;
import app.hub.Progress;
import app.hub.action.RetryAction;
import app.util.ApiClient;

/**
 * A step that posts its body as JSON to its url and hands the answer to onResponse; it retries
 * when no answer comes. Its title is published as the loading message (402).
 */
public abstract class RequestStep extends RetryAction {
    public RequestStep(Hub hub) {
        super(hub);
    }

    public abstract void onResponse(String json);

    public abstract String getBody();

    public abstract String getUrl();

    public abstract String getTitle();

    public String request() {
        return new ApiClient().postJson(getUrl(), getBody());
    }

    @Override
    public void run() {
        postStatus(getTitle(), 402);
        String response = request();
        // Only null counts as no answer; any other text, however short, goes to onResponse.
        if (response == null) {
            retry();
        } else {
            onResponse(response);
        }
    }

    public void postStatus(String message, int code) {
        Progress progress = new Progress();
        progress.setCode(code);
        progress.setMessage(message);
        hub.publishProgress(progress);
    }
}
