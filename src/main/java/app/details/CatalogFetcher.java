/*
 * Downloads one page of a VOD listing or search result, parses the JSON into Program objects and
 * hands the result to the CatalogCallback given at construction. Both fetch methods make the
 * request and parse on the calling thread, and report through the listener instead of returning a
 * value. A null or empty body, or a top-level parse failure, becomes an onError message; a parsed
 * page becomes a Paginated built from current_page and the programs. fetchPage sends the AppState
 * access token and reads extra per-entry fields, while fetchSearch sends no token and reads only
 * the common ones.
 */
package app.details;

import android.util.Log;

import app.model.data.Paginated;
import app.model.data.Program;
import app.store.AppState;
import app.util.ApiClient;
import app.util.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogFetcher {
    public CatalogCallback listener;

    public CatalogFetcher(CatalogCallback callback) {
        this.listener = callback;
    }

    /**
     * Only the route is logged, not the full URL. A body that is not a JSON object, or lacks
     * current_page or data, fails the whole page with "Can not parse data".
     */
    public void fetchPage(String route, int page, Map<String, String> params) {
        String url = ApiEndpoints.vodListUrl(route, page, params);
        Log.d("ROUTE URL", route);
        ApiClient client = new ApiClient();
        AppState state = AppState.INSTANCE;
        String token = state.getAccessToken();
        String response = client.fetchWithToken(url, token);

        // Null and empty bodies are reported with different messages, and parsing is not
        // attempted.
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
            int page_ = obj.getInt("current_page");
            List<Program> sections = new ArrayList<>();
            JSONArray programs = obj.getJSONArray("data");
            for (int i = 0; i < programs.length(); i++) {
                // This read sits outside the per-entry try, so a data element that is not an
                // object sends the whole page to the outer catch.
                JSONObject programNode = programs.getJSONObject(i);
                // Entries that fail to parse are skipped
                try {
                    String title;
                    boolean active;
                    Program program = new Program();

                    // An entry with id is a single title marked active; one without it must carry
                    // id_serie and is marked inactive.
                    if (programNode.has("id")) {
                        title = programNode.getString("id");
                        Log.d("ID", title);
                        // When hide-watermark is nonzero, box-location, box-height, box-width and
                        // box-margin become required, and a missing one drops the entry. A zero
                        // value resets all five fields; an absent key leaves them untouched.
                        if(programNode.has("hide-watermark")) {
                            if(programNode.getInt("hide-watermark") != 0) {
                                program.setCount(programNode.getInt("hide-watermark"));
                                Log.d("hide", ""+programNode.getInt("hide-watermark"));
                                program.setSummary(programNode.getString("box-location"));
                                program.setRank(programNode.getInt("box-height"));
                                program.setYear(programNode.getInt("box-width"));
                                program.setDuration(programNode.getInt("box-margin"));
                            }else{
                                program.setCount(0);
                                program.setSummary(null);
                                program.setRank(0);
                                program.setYear(0);
                                program.setDuration(0);
                            }
                        }
                        active = true;
                    } else {
                        title = programNode.getString("id_serie");
                        // For series, year, description and rating are optional; -1 and null mark
                        // absent keys and leave the Program unchanged, so a real rating of exactly
                        // -1 is treated as absent too.
                        int genre = programNode.has("year") ? programNode.getInt("year") : -1;
                        if(genre != -1)
                            program.setPosition(genre);
                        String tags = programNode.has("description") ? programNode.getString("description") : null;
                        if(tags != null)
                            program.setGenre(tags);
                        double rank = programNode.has("rating") ? programNode.getDouble("rating") : -1;
                        if(rank != -1)
                            program.setRating(rank);
                        active = false;
                    }
                    // name, image and year are required for both kinds; a missing one throws and
                    // the inner catch drops the entry, so the page can hold fewer programs than
                    // data has elements.
                    String name = programNode.getString("name");
                    String image = programNode.getString("image");
                    int year = programNode.getInt("year");

                    program.setTitle(title);
                    program.setName(name);
                    program.setDescription(image);
                    program.setPosition(year);
                    program.setActive(active);

                    sections.add(program);
                } catch (Exception e) {
                    e.getCause();
                }
            }
            // Programs keep the order of the data array; an empty array still yields a page with
            // an empty list.
            Paginated paginated = new Paginated(page_, sections);
            listener.onCatalog(paginated);
            return;
        } catch (JSONException e) {
            listener.onError("Can not parse data");
            return;
        }
    }
    /**
     * Same response handling as fetchPage, but the request goes through fetchBody without an
     * access token, and each entry keeps only title, name, image, year and the active flag.
     */
    public void fetchSearch(String route, int page, String keyword) {
        String url = ApiEndpoints.vodSearchUrl(route, page, keyword);
        ApiClient client = new ApiClient();
        String response = client.fetchBody(url);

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
            int page_ = obj.getInt("current_page");
            List<Program> sections = new ArrayList<>();
            JSONArray programs = obj.getJSONArray("data");
            for (int i = 0; i < programs.length(); i++) {
                // As in fetchPage, a non-object element here fails the whole search, while a
                // missing field only skips its entry.
                JSONObject node = programs.getJSONObject(i);
                try {
                    String title;
                    boolean active;
                    if (node.has("id")) {
                        title = node.getString("id");
                        active = true;
                    } else {
                        title = node.getString("id_serie");
                        active = false;
                    }
                    String name = node.getString("name");
                    String image = node.getString("image");
                    int year = node.getInt("year");

                    Program program = new Program();
                    program.setTitle(title);
                    program.setName(name);
                    program.setDescription(image);
                    program.setPosition(year);
                    program.setActive(active);
                    sections.add(program);
                } catch (Exception e) {
                }
            }
            Paginated paginated = new Paginated(page_, sections);
            listener.onCatalog(paginated);
            return;
        } catch (JSONException e) {
            listener.onError("Can not parse data");
            return;
        }
    }
}
