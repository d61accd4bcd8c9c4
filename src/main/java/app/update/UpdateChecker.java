/*
 * Posts the app version, the current request's title as username and the device MAC address to the
 * update endpoint, then reports the server's answer to the UpdateCallback as an UpdateInfo. check
 * builds the body with buildPayload before sending it. A null, empty or unparseable reply becomes
 * an error message.
 */
package app.update;

import android.util.Log;

import app.store.AppState;
import app.store.Request2;
import app.util.ApiClient;
import app.util.ApiEndpoints;
import app.util.MacAddressUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    public UpdateCallback listener;

    public UpdateChecker(UpdateCallback callback) {
        this.listener = callback;
    }

    public void check() {
        String url = ApiEndpoints.checkUpdateUrl();
        ApiClient client = new ApiClient();
        String payload = buildPayload();
        String response = client.postJson(url, payload);

        if (response == null) {
            listener.onError("No Data");
            return;
        }
        if(response.length() == 0) {
            listener.onError("JSON is empty");
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            // All three reply fields are optional: a missing isUpdated reads as false, and a
            // missing msg or url_new_version reads as null.
            boolean updated = json.has("isUpdated") ? json.getBoolean("isUpdated") : false;
            String message = json.has("msg") ? json.getString("msg") : null;
            String url_update = json.has("url_new_version") ? json.getString("url_new_version") : null;
            UpdateInfo updateInfo = new UpdateInfo(updated, message, url_update);
            listener.onUpdate(updateInfo);
            return;
        } catch (JSONException e) {
            listener.onError("Can not parse data");
            return;
        }
    }
    public String buildPayload() {
        AppState state = AppState.INSTANCE;
        Request2 request = state.getCurrentRequest();

        JSONObject data = new JSONObject();
        try {
            data.put("current_version", "3.2.0.0-vpn");
            data.put("username", request.getTitle());
            data.put("device_mac", MacAddressUtils.getLocalMacAddress());
        } catch (JSONException e) {
            Log.d("UpdateWs", "Error putting data into json object :" + e.getMessage());
        }
        return data.toString();
    }
}
