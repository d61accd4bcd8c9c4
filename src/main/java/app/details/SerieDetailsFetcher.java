/*
 * Fetches a series' season and episode tree with the AppState access token and delivers it as a
 * Catalog holding a list of Season objects. The saisons array and each season's name are required,
 * so if either is absent the whole call fails with "Can not parse data". Problems at the episode
 * level only skip the affected episode.
 */
package app.details;

import android.util.Log;

import app.model.data.Catalog;
import app.model.data.Episode;
import app.model.data.Season;
import app.store.AppState;
import app.util.ApiClient;
import app.util.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SerieDetailsFetcher {
    public SerieDetailsCallback listener;

    public SerieDetailsFetcher(SerieDetailsCallback callback) {
        this.listener = callback;
    }

    public void fetch(String id, String type) {
        String url = ApiEndpoints.vodInfoUrl(id, type);
        Log.d("SerieDetails", "getSerieDetails: " + url);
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
            JSONArray saisons = obj.getJSONArray("saisons");
            List<Season> seasonList = new ArrayList<>();
            for (int i = 0; i < saisons.length(); i++) {
                JSONObject season = saisons.getJSONObject(i);
                String seasonName = season.getString("season");
                List<Episode> episodes = new ArrayList<>();
                // A season without an episodes key is left out of the result entirely, while one
                // with an empty episodes array is kept with no episodes.
                if(season.has("episodes")) {
                    JSONArray episodes_ = season.getJSONArray("episodes");
                    for (int j = 0; j < episodes_.length(); j++) {
                        // An element that is not an object is skipped by this catch; episode,
                        // name, description and url are each optional and become null when absent.
                        try {
                            JSONObject node = episodes_.getJSONObject(j);
                            String code = node.has("episode") ? node.getString("episode") : null;
                            String title = node.has("name") ? node.getString("name") : null;
                            String summary = node.has("description") ? node.getString("description") : null;
                            String source = null;
                            try {
                                source = node.has("url") ? node.getString("url") : null;
                                episodes.add(new Episode(code, title, summary, source));
                            } catch (JSONException e) {
                            }
                        } catch (JSONException e) {
                        }
                    }
                    seasonList.add(new Season(seasonName, episodes));
                }
            }
            // An empty saisons array still reaches onDetails, with an empty season list.
            Catalog details = new Catalog();
            details.setSeasons(seasonList);
            listener.onDetails(details);
            return;
        } catch (JSONException e) {
            listener.onError("Can not parse data");
            return;
        }
    }
}
