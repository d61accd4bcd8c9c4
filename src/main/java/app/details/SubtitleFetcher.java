/*
 * Fetches subtitle links for a title with the AppState access token, expecting a top-level JSON
 * array of objects with optional language and url keys. Each element becomes a Link, the list is
 * ordered with LanguageComparator, and the result reaches the SubtitleCallback wrapped in
 * Favorites.
 */
package app.details;

import app.model.data.Favorites;
import app.model.data.Link;
import app.store.AppState;
import app.util.ApiClient;
import app.util.ApiEndpoints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleFetcher {
    public SubtitleCallback listener;

    public SubtitleFetcher(SubtitleCallback cb) {
        this.listener = cb;
    }

    public void fetch(String id, String type) {
        String url = ApiEndpoints.vodSubscribeUrl(id, type);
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
            // A body that is an object rather than an array, or any element that is not an object,
            // ends in "Subtitles not Found" instead of a partial list.
            JSONArray jsonArray = new JSONArray(response);
            ArrayList<Link> links = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject node = jsonArray.getJSONObject(i);
                String code = node.has("language") ? node.getString("language") : null;
                String source = node.has("url") ? node.getString("url") : null;
                links.add(new Link(code, source));
            }
            // An empty array skips sorting and is delivered as an empty Favorites, not as an
            // error.
            if (!links.isEmpty())
                Collections.sort(links, new LanguageComparator(this));

            Favorites favorites = new Favorites(links);
            listener.onSubtitles(favorites);
            return;
        } catch (JSONException e) {
            listener.onError("Subtitles not Found");
            return;
        }
    }
}
