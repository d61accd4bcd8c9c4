/*
 * Single-instance enum that keeps session values in memory (selected show, shows, tokens, current
 * request, payload) and persists settings in Paper's default book under string keys. The favorites
 * and remotes maps are cached in fields and loaded lazily from storage on first get. Encoding,
 * player and watched episodes go to storage on every call.
 */
package app.store;

import app.model.api.Tree;
import app.model.data.VodOption;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public enum AppState {

    INSTANCE;

    public boolean enabled = false;
    public Object payload;

    public static Tree selectedShow;
    public static List<Tree> shows;
    public static List<VodOption> vodOptions;

    public static String accessToken;
    public static String refreshToken;

    public Map<String, String> favoriteMap;
    public static Request2 currentRequest;

    public Map<String, String> remotes;

    public String getEncoding(){
        return Paper.book().read("ENCODING", "default");
    }

    public int getPlayer(){
        // Each call reads storage and gives -1 when no player was stored.
        return Paper.book().read("PLAYER", -1);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void removeRemote(String key){
        if(remotes == null){
            remotes = new HashMap<>();
        }

        // When remotes is null this starts from an empty map without reading storage, and the
        // write then stores the whole map under REMOTES.
        remotes.remove(key);
        Paper.book().write("REMOTES", remotes );
    }

    public Tree getSelectedShow() {
        return selectedShow;
    }

    public String getAccessToken(){
        return accessToken;
    }

    public List<VodOption> getVodOptions() {
        return vodOptions;
    }

    public void saveFavoriteMap(){
        if(this.favoriteMap == null){
            this.favoriteMap = new HashMap<>();
        }

        // Writes the whole cached map, so edits made to the map returned by getFavoriteMap persist
        // only when this runs.
        Paper.book().write("Fav", this.favoriteMap);
    }

    public Object getPayload(){
        return this.payload;
    }
    public Map<String, String> getFavoriteMap() {

        // Storage is read only on first access or after clear(); a new empty map is created when
        // nothing is stored but is not written.
        if(favoriteMap == null){
            favoriteMap = Paper.book().read( "Fav", null);
        }

        if(favoriteMap == null){
            favoriteMap = new HashMap<>();
        }
        return this.favoriteMap;
    }

    public Map<String, String> getRemotes(){
        if(remotes == null){
            remotes = Paper.book().read("REMOTES", null);
        }

        if(remotes == null){
            // Unlike favorites, the new empty map is written at once, so later reads find REMOTES.
            remotes = new HashMap<>();
            Paper.book().write("REMOTES", remotes);
        }

        return this.remotes;
    }

    public Request2 getCurrentRequest(){
        return this.currentRequest;
    }

    public String getRefreshToken(){
        return refreshToken;
    }

    public void markWatched(String episodeId){
        // Returns at once; the read-add-write runs on a new thread, so getWatchedEpisodes may not
        // show the id yet.
        Thread saveTask =  new Thread(new WatchedSaveTask(this, episodeId));
        saveTask.start();
    }

    public Set<String> getWatchedEpisodes(){
        Set<String> res = Paper.book().read("WATCHED-EPISODES", null);

        if(res == null){
            // The empty set is not written here; WatchedSaveTask writes it after adding an id.
            return new HashSet<>();
        }

        return res;
    }

    /**
     * Leaves the persisted values, VOD options, the current request, payload and enabled flag as
     * they are.
     */
    public void clear(){
        selectedShow = null;
        shows = null;
        accessToken = null;
        refreshToken = null;
        // Nulling favoriteMap makes the next getFavoriteMap reload from storage, which drops any
        // unsaved changes.
        favoriteMap = null;
    }

    public void setRefreshToken(String token){
        this.refreshToken = token;
    }

    public void setAccessToken(String token){
        accessToken = token;
    }

    public void setCurrentRequest(Request2 request2){
        this.currentRequest = request2;
    }

    public void setVodOptions(List<VodOption> vodOptions){
        this.vodOptions = vodOptions;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelectedShow(Tree selectedShow) {
        this.selectedShow = selectedShow;
    }

    public void setEncoding(String encoding){
        Paper.book().write("ENCODING", encoding);
    }

    public void setPlayer(int player){
        Paper.book().write("PLAYER", player);
    }

    public List<Tree> getShows() {
        return shows;
    }

    public void setPayload(Object data){
        this.payload = data;
    }
}
