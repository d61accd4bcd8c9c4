/*
 * Looks up a title's trailer address with the AppState access token and passes the url string from
 * the JSON reply to the TrailerCallback.
 */
package app.details;

import app.store.AppState;
import app.util.ApiClient;
import app.util.ApiEndpoints;

import org.json.JSONException;
import org.json.JSONObject;

public class TrailerFetcher {
    public TrailerCallback listener;

    public TrailerFetcher(TrailerCallback cb) {
        this.listener = cb;
    }

    public void fetch(String id, String type) {
        String url = ApiEndpoints.vodTrailerUrl(id, type);
        String token = AppState.INSTANCE.getAccessToken();
        ApiClient client = new ApiClient();
        String response = client.fetchWithToken(url, token);

        if (response == null) {
            listener.onError("No Data");
            return;
        }
        if(response.length() == 0) {
            listener.onError("JSON is empty");
            return;
        }

        try {
            JSONObject obj = new JSONObject(response);
            // A missing url key, or a body that is not a JSON object, is reported as "Trailer url
            // not found".
            String trailer = obj.getString("url");
            listener.onTrailer(trailer);
            return;
        } catch (JSONException e) {
            listener.onError("Trailer url not found");
            return;
        }
    }
}
