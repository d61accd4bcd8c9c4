/*
 * Builds request URLs by appending fixed paths and query parameters to the mutable baseUrl;
 * timeshift streams are built on the separate timeshiftHost instead. Every method reads the static
 * fields at call time, so changing baseUrl redirects all later URLs.
 */
package app.util;

import android.net.Uri;

import java.util.Map;

public abstract class ApiEndpoints {
    public static String baseUrl = "https://api.example/api/v3.0/orcavpn/";
    public static String timeshiftHost = "http://stream.example:25461";

    public static String checkUpdateUrl() {
        return baseUrl + "checkupdate";
    }
    public static String checkActiveCodeUrl() {
        return baseUrl + "checkActiveCode";
    }

    public static String liveEpgUrl() {
        return baseUrl + "live/epg";
    }

    public static String checkMacAddrUrl() {
        return baseUrl + "checkMacAddr";
    }

    public static String vodInfoUrl(String type, String id) {
        return baseUrl + "vod/" + type + "/info?id=" + id;
    }

    public static String refreshTokenUrl() {
        return baseUrl + "refreshToken";
    }

    public static String vodSubscribeUrl(String type, String streamId) {
        return baseUrl + "vod/" + type + "/sub?id=" + streamId;
    }

    /**
     * Only username and password are percent-encoded; start and the numbers are appended as given.
     */
    public static String timeshiftUrl(String username, String password, int streamId, String start, int duration) {
        return timeshiftHost + "/streaming/timeshift.php" +
                "?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) +
                "&stream=" + streamId + "&start=" + start +
                "&duration=" + duration;
    }

    public static String vodTrailerUrl(String streamId, String ytId) {
        return baseUrl + "vod/" + streamId + "/trailler?ytbid=" + ytId;
    }

    public static String liveTvUrl() {
        return baseUrl + "liveTv";
    }

    /**
     * Filters are appended in the map's iteration order without encoding, e.g. stream 7, page 2
     * and {genre=drama} give baseUrl + "vod/7?page=2&genre=drama"; a null map throws
     * NullPointerException.
     */
    public static String vodListUrl(String streamId, int page, Map<String, String> filters) {
        String url = baseUrl + "vod/" + streamId + "?page=" + page;
        if (filters.size() != 0) {
            for (Map.Entry<String, String> entry : filters.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                url = url + "&" + key + "=" + value;
            }
        }
        return url;
    }

    /**
     * The keyword is appended exactly as given, with no encoding.
     */
    public static String vodSearchUrl(String streamId, int page, String keyword) {
        return baseUrl + "vod/" + streamId + "?page=" + page + "&keyword=" + keyword;
    }

    public static String vodUrl() {
        return baseUrl + "vod";
    }

    public static String vpnUrl() {
        return baseUrl + "vpn";
    }
}
