/*
 * Fetches the detail record of one title with the AppState access token, maps its JSON fields into
 * a Section and passes it to the MovieDetailsCallback. Every field is optional and becomes null
 * when absent. Only a body that is null, empty or not a JSON object produces an error.
 */
package app.details;

import android.util.Log;

import app.model.data.Section;
import app.store.AppState;
import app.util.ApiClient;
import app.util.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieDetailsFetcher {
    public MovieDetailsCallback listener;

    public MovieDetailsFetcher(MovieDetailsCallback callback) {
        this.listener = callback;
    }

    public void fetch(String id, String type) {
        String url = ApiEndpoints.vodInfoUrl(id, type);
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
            // The runtime key feeds the duration slot and trailler feeds the trailer slot; all
            // values are read as strings.
            String description = obj.has("description") ? obj.getString("description") : null;
            String rating = obj.has("rating") ? obj.getString("rating") : null;
            String duration = obj.has("runtime") ? obj.getString("runtime") : null;
            String trailer = obj.has("trailler") ? obj.getString("trailler") : null;
            String year = obj.has("year") ? obj.getString("year") : null;
            String art = obj.has("background_image") ? obj.getString("background_image") : null;
            String image = obj.has("image") ? obj.getString("image") : null;
            String url_ = obj.has("url") ? obj.getString("url") : null;
            Log.d("url", String.valueOf(url_));
            List<String> tags = new ArrayList<>();
            // A missing category key gives an empty tag list rather than null; a category value
            // that is not an array fails the whole parse.
            if (obj.has("category")) {
                JSONArray category = obj.getJSONArray("category");
                for (int i = 0; i < category.length(); i++) {
                    tags.add(category.getString(i));
                }
            }
            // Arguments go in the order description, rating, duration, trailer, year, background
            // image, image, url; since all are strings, swapping two would mislabel fields without
            // any error.
            Section section = new Section(description, rating, duration, trailer, year, art, image, url_);
            section.setTags(tags);
            listener.onDetails(section);
            return;
        } catch (JSONException e) {
            listener.onError("Can not parse data");
            return;
        }
    }
}
