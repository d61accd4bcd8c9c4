/*
 * Sends its request with the token from getToken, and when enabled is false it skips the request
 * and calls proceed. getBody and getTitle delegate to getPostData and getProgressMessage, which
 * return empty strings by default, so a subclass may override either pair.
 */
package app.flow.step;

import app.hub.Hub;
import app.util.ApiClient;

/**
 * A request step that sends the access token; a step that is not enabled is passed over. The
 * second group of members is the same step under the names of another version.
 */
public abstract class TokenRequestStep extends RequestStep {
    public boolean optional = false;
    public boolean enabled = true;

    public TokenRequestStep(Hub hub) {
        super(hub);
    }

    public abstract String getToken();

    @Override
    public String request() {
        return new ApiClient().postJsonWithToken(getUrl(), getToken(), getBody());
    }

    @Override
    public void run() {
        // A disabled step publishes no 402 message, since super.run is never reached.
        if (enabled) {
            super.run();
        } else {
            proceed();
        }
    }

    @Override
    public String getBody() {
        return getPostData();
    }

    @Override
    public String getTitle() {
        return getProgressMessage();
    }

    public String getPostData() {
        return "";
    }

    public String getProgressMessage() {
        return "";
    }

    public void onSuccess() {
        proceed();
    }

    public void onError() {
        retry();
    }

    /**
     * Unlike onError, which retries, onEmpty calls fail.
     */
    public void onEmpty() {
        fail();
    }

    public void saveData(String key, Object data) {
        storeResult(key, data);
    }

    public Object getData(String key) {
        return getResult(key);
    }
}
