/*
 * Requests the live TV list with the access token, parses the reply into a category tree, and
 * stores the tree, the raw JSON and RESTORE false for later steps. A JSONException from parsing
 * calls retry(). The token comes from the tkn result set by AuthenticationStep and is used both in
 * the body and through getToken.
 */
package app.login.step;

import app.flow.step.TokenRequestStep;
import app.hub.Hub;
import app.livetv.parse.ChannelParser;
import app.model.api.Tree;
import app.util.ApiEndpoints;

import org.json.JSONException;
import org.json.JSONObject;

public class TvListUpdateStep extends TokenRequestStep {
    public TvListUpdateStep(Hub hub) {
        super(hub);
    }

    @Override
    public void onResponse(String jsonString) {

        try {

            Tree cat = ChannelParser.parseCategories(jsonString);
            storeResult("TV", cat);
            storeResult("TV-RAW", jsonString);
            // RESTORE false tells ApplySettingsStep to also install the tokens, VOD options and
            // request options.
            storeResult("RESTORE", false);
            hub.log("Tv parsing finished: nb Groups" + cat.getGroups().size());
            proceed();

        } catch (JSONException e) {
            e.printStackTrace();
            hub.log("Error parsing tv WS: "+e.getMessage());
            retry();
        }
    }

    @Override
    public String getBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", getResult("tkn"));
        } catch (JSONException e) {
            hub.log("Can not create a json for requesting tv list, check token! :" + e.getMessage());
        }
        return jsonObject.toString();
    }

    @Override
    public String getUrl() {
        return ApiEndpoints.liveTvUrl();
    }

    @Override
    public String getToken() {
        return (String) getResult("tkn");
    }

    @Override
    public String getTitle() {
        return "Updating TV list";
    }
}
