/*
 * Turns the live TV JSON into a Show tree titled TV, whose groups are Season objects holding
 * Stream channels. parseCategories walks the data array, addGroup builds one Season per group, and
 * addChannel builds one Stream per channel, checking each one against the AppState favorite map.
 * Favorite channels are also collected into a FAVORITE season, which is added after all parsed
 * groups. A missing required field throws JSONException out of parseCategories, so no partial tree
 * is returned.
 */
package app.livetv.parse;

import app.model.api.Group;
import app.model.api.Tree;
import app.model.api.Node;
import app.model.stream.Stream;
import app.model.stream.StreamBuilder;
import app.store.AppState;
import app.store.model.Season;
import app.store.model.Show;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChannelParser {
    public static Tree parseCategories(String response) throws JSONException {
        // Virtual group that collects the channels marked as favorite
        Season.SeasonBuilder seasonBuilder = new Season.SeasonBuilder();
        seasonBuilder.setNumber(-3200);
        seasonBuilder.setUrl("");
        seasonBuilder.setEpisodes(new ArrayList<>());
        seasonBuilder.setName("FAVORITE");
        Season favorite = seasonBuilder.build();
        // Read once here and passed down to every addChannel call.
        Map<String, String> favoriteMap = AppState.INSTANCE.getFavoriteMap();

        Tree show = new Show();
        show.setTitle("TV");

        JSONObject root = new JSONObject(response);
        JSONArray jsonArray = root.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            addGroup(show, jsonArray, i, favorite, favoriteMap);
        }

        // Added after the loop, so the favorite season follows every parsed group and already
        // holds the favorites found there.
        show.addGroup(favorite);
        return show;
    }

    public static void addChannel(JSONArray array, List<Node> nodeList, int position,
                                   int groupId, Group group, Map<String, String> favoriteMap)
            throws JSONException {
        JSONObject node = array.getJSONObject(position);
        StreamBuilder builder = new StreamBuilder();
        builder.setStreamId(node.getInt("channel_id"));
        builder.setTitle(node.getString("channel_name"));
        builder.setPath(node.getString("channel_url"));
        builder.setUrl(node.getString("channel_image"));
        builder.setIndex(node.getInt("channel_player"));

        Stream stream = builder.build();
        // have_timeshift is optional and defaults to false when missing or unreadable; have_epg is
        // required. They are stored through setLocked and setHidden respectively.
        Boolean timeShift = false;
        try {
            timeShift = node.getBoolean("have_timeshift");
        } catch (Exception ignored){
        }
        stream.setHidden(node.getBoolean("have_epg"));
        stream.setLocked(timeShift);
        // The index is the channel's position in its group's channels array, for example 0 for the
        // first.
        stream.setIndex(position);

        if (node.has("username"))
            stream.setUserName(node.getString("username"));
        if (node.has("password"))
            stream.setPassword(node.getString("password"));

        // Favorites are keyed as "<groupId>-<channelId>"
        if(favoriteMap.containsKey(groupId + "-" + stream.getId())) {
            // For example, stream 345 in group 12 matches the key "12-345". The same Stream
            // instance is added both to the favorite season and to its own group's list.
            stream.setEnabled(true);
            group.addItem(stream);
        }
        nodeList.add(stream);
    }

    public static void addGroup(Tree show, JSONArray array, int index, Group parent, Map<String, String> favoriteMap) throws JSONException {
        JSONObject group = array.getJSONObject(index);
        Season.SeasonBuilder seasonBuilder = new Season.SeasonBuilder();

        seasonBuilder.setNumber(group.getInt("group_id"));
        seasonBuilder.setName(group.getString("group_name"));
        seasonBuilder.setUrl(group.getString("group_image"));
        JSONArray channels = group.getJSONArray("channels");
        List<Node> nodeList = new ArrayList<>();

        int groupId = group.getInt("group_id");
        for (int i = 0; i < channels.length(); i++) {
            addChannel(channels, nodeList, i, groupId, parent, favoriteMap);
        }

        seasonBuilder.setEpisodes(nodeList);
        Season season = seasonBuilder.build();
        // secure is required on every group; a secure group is flagged with setWatched and gets
        // its security_code through setPoster.
        if(group.getBoolean("secure")){
            season.setWatched(true);
            season.setPoster(group.getString("security_code"));
        }

        // Parent links point at the regular season, including for channels that are also listed
        // under the favorite season.
        for(Node node: nodeList)
            node.setParent(season);

        show.addGroup(season);
    }
}
