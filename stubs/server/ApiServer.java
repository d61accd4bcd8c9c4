// Stand-in (stubs/) for the app's server, which can't be had: a small HTTP server on loopback that answers the app's API from the JSON files in stubs/server/data and serves the media files in stubs/server/media.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers every request of the app: licence and sign-in (always refused), the live TV list, EPG
 * now/next, the VOD catalogue, proxy settings, the update check, and the media files the answers
 * link to. Data is read from disk on every request, so an edited data file applies at once.
 */
public class ApiServer {
    /** Latest app version known to the server; the app's own version unless a test changes it. */
    public static String latestVersion = "3.2.0.0-vpn";
    /** Items per page of a VOD route. */
    public static final int PAGE_SIZE = 10;

    static final String API = "/api/v3.0/orcavpn/";
    static final String APK = "/media/update.apk";
    static final DateTimeFormatter EPG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter SHIFT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");
    static final Pattern SPAN = Pattern.compile("(\\d+)-(\\d+)");

    final File root = new File(System.getProperty("user.dir"), "stubs/server");
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    HttpServer http;
    String host;

    /** Starts a server on a free loopback port. Its threads are daemons. */
    public static ApiServer start() {
        final ApiServer server = new ApiServer();
        final IOException[] failure = new IOException[1];
        // The server's dispatcher thread inherits the daemon flag of the thread that starts it.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    server.open();
                } catch (IOException e) {
                    failure[0] = e;
                }
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null || server.http == null) {
            throw new IllegalStateException("API server did not start", failure[0]);
        }
        return server;
    }

    void open() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "api-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::handle);
        http.start();
        host = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The value for ApiEndpoints.baseUrl. */
    public String baseUrl() {
        return host + API;
    }

    /** A server-relative path ("/media/clip.mp4") as an absolute link to this server. */
    public String link(String path) {
        return path.startsWith("/") ? host + path : path;
    }

    /** Every request received so far, as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String raw = ex.getRequestURI().getRawQuery();
        requests.add(ex.getRequestMethod() + " " + path + (raw == null ? "" : "?" + raw));
        try {
            Map<String, String> query = query(raw);
            if (path.startsWith(API)) {
                api(ex, path.substring(API.length()), query);
            } else if (path.startsWith("/media/")) {
                file(ex, path);
            } else if (path.equals("/streaming/timeshift.php")) {
                timeshift(ex, query);
            } else {
                send(ex, 404, error("No such path: " + path));
            }
        } catch (Exception e) {
            send(ex, 500, error("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    void api(HttpExchange ex, String name, Map<String, String> query) throws IOException, JSONException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        JSONObject in = body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        switch (name) {
            case "checkMacAddr": checkMacAddr(ex, in); break;
            case "checkActiveCode": checkActiveCode(ex, in); break;
            case "refreshToken":
                send(ex, 401, error("Session refused: refresh token " + in.optString("refresh_token", "(none)")
                        + " is not known to this server"));
                break;
            case "liveTv": send(ex, 200, liveTv()); break;
            case "live/epg": epg(ex, in); break;
            case "vod": send(ex, 200, vodOptions()); break;
            case "vpn": send(ex, 200, vpn(in)); break;
            case "checkupdate": send(ex, 200, checkUpdate(in)); break;
            default:
                if (name.startsWith("vod/")) {
                    vod(ex, name.substring(4), query);
                } else {
                    send(ex, 404, error("Unknown request: " + name));
                }
        }
    }

    // ---- licence and sign-in: always refused ----

    void checkMacAddr(HttpExchange ex, JSONObject in) throws IOException, JSONException {
        String mac = in.optString("macaddress", "");
        if (mac.isEmpty()) mac = "(none)";
        String version = in.optString("version", "");
        JSONObject out = new JSONObject();
        if (!version.equals(latestVersion)) {
            out.put("result", 5);
            out.put("msg", "Version " + latestVersion + " is required, this device runs " + version);
            out.put("url_new_apk", link(APK));
        } else {
            out.put("result", 0);
            out.put("msg", "This mac address " + mac + " is not activated, please enter your code");
        }
        send(ex, 200, out);
    }

    void checkActiveCode(HttpExchange ex, JSONObject in) throws IOException, JSONException {
        String code = in.optString("activeCode", "");
        String mac = in.optString("macaddress", "");
        JSONObject out = new JSONObject();
        out.put("result", 0);
        out.put("msg", code.isEmpty() || code.equals("null")
                ? "No activation code was sent for mac address " + mac
                : "Activation code " + code + " is not valid for mac address " + mac);
        send(ex, 200, out);
    }

    // ---- live TV ----

    JSONObject liveTv() throws IOException, JSONException {
        JSONObject live = data("live.json");
        JSONObject epg = data("epg.json");
        JSONArray channels = live.getJSONArray("channels");
        JSONArray groups = new JSONArray();
        for (JSONObject g : list(live.getJSONArray("groups"))) {
            JSONObject group = new JSONObject();
            group.put("group_id", g.getInt("id"));
            group.put("group_name", g.getString("name"));
            group.put("group_image", link(g.getString("logo")));
            group.put("secure", g.has("code"));
            if (g.has("code")) group.put("security_code", g.getString("code"));
            JSONArray list = new JSONArray();
            for (JSONObject c : list(channels)) {
                if (c.getInt("group") != g.getInt("id")) continue;
                JSONObject channel = new JSONObject();
                channel.put("channel_id", c.getInt("id"));
                channel.put("channel_name", c.getString("name"));
                channel.put("channel_url", link(c.getString("stream")));
                channel.put("channel_image", link(c.getString("logo")));
                channel.put("channel_player", c.getInt("player"));
                JSONArray day = epg.optJSONArray(String.valueOf(c.getInt("id")));
                channel.put("have_epg", day != null && day.length() > 0);
                JSONObject shift = c.optJSONObject("timeshift");
                channel.put("have_timeshift", shift != null);
                if (shift != null) {
                    channel.put("username", shift.getString("username"));
                    channel.put("password", shift.getString("password"));
                }
                list.put(channel);
            }
            group.put("channels", list);
            groups.put(group);
        }
        return new JSONObject().put("data", groups);
    }

    /** Now and next programme of the posted channel, from its daily schedule and the clock. */
    void epg(HttpExchange ex, JSONObject in) throws IOException, JSONException {
        String id = in.optString("channel_id", "");
        JSONArray day = data("epg.json").optJSONArray(id);
        JSONObject channel = findChannel(id);
        if (day == null || day.length() == 0 || channel == null) {
            send(ex, 404, error("No programme guide for channel " + id));
            return;
        }
        LocalDateTime now = LocalDateTime.now().withNano(0);
        // The programme on air started at the last entry at or before now, else yesterday's last.
        int current = day.length() - 1;
        LocalDateTime start = now.toLocalDate().minusDays(1).atTime(at(day, current));
        for (int i = 0; i < day.length(); i++) {
            if (!at(day, i).isAfter(now.toLocalTime())) {
                current = i;
                start = now.toLocalDate().atTime(at(day, i));
            }
        }
        int next = (current + 1) % day.length();
        LocalDateTime nextStart = after(start, at(day, next));
        LocalDateTime nextStop = after(nextStart, at(day, (next + 1) % day.length()));
        JSONObject out = new JSONObject();
        out.put("channel_Id", channel.getInt("id"));
        out.put("channel_Name", channel.getString("name"));
        out.put("chanel_Program_Now", programme(day.getJSONObject(current), start, nextStart));
        out.put("chanel_Program_Next", programme(day.getJSONObject(next), nextStart, nextStop));
        send(ex, 200, out);
    }

    static LocalTime at(JSONArray day, int i) throws JSONException {
        return LocalTime.parse(day.getJSONObject(i).getString("at"));
    }

    /** The first time of day t strictly after the given moment. */
    static LocalDateTime after(LocalDateTime from, LocalTime t) {
        LocalDateTime next = from.toLocalDate().atTime(t);
        return next.isAfter(from) ? next : next.plusDays(1);
    }

    static JSONObject programme(JSONObject entry, LocalDateTime start, LocalDateTime stop) throws JSONException {
        JSONObject p = new JSONObject();
        p.put("program_Start", EPG_TIME.format(start));
        p.put("program_Stop", EPG_TIME.format(stop));
        p.put("program_Name", entry.getString("title"));
        p.put("program_Descriptio", entry.optString("about", ""));
        return p;
    }

    JSONObject findChannel(String id) throws IOException, JSONException {
        for (JSONObject c : list(data("live.json").getJSONArray("channels"))) {
            if (String.valueOf(c.getInt("id")).equals(id)) return c;
        }
        return null;
    }

    /** Catch-up stream: checks the channel's credentials and start time, then sends its stream. */
    void timeshift(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
        JSONObject channel = findChannel(String.valueOf(q.get("stream")));
        JSONObject shift = channel == null ? null : channel.optJSONObject("timeshift");
        if (shift == null) {
            send(ex, 404, error("No time shift for stream " + q.get("stream")));
            return;
        }
        if (!shift.getString("username").equals(q.get("username")) || !shift.getString("password").equals(q.get("password"))) {
            send(ex, 403, error("Wrong username or password for stream " + q.get("stream")));
            return;
        }
        try {
            if (LocalDateTime.parse(String.valueOf(q.get("start")), SHIFT_TIME).isAfter(LocalDateTime.now())) {
                send(ex, 400, error("Start " + q.get("start") + " is in the future"));
                return;
            }
        } catch (RuntimeException e) {
            send(ex, 400, error("Bad start " + q.get("start")));
            return;
        }
        String stream = channel.getString("stream");
        file(ex, stream.substring(0, stream.lastIndexOf('.')) + ".ts");
    }

    // ---- VOD ----

    JSONObject vodOptions() throws IOException, JSONException {
        JSONObject items = data("vod_items.json");
        JSONArray sections = new JSONArray();
        for (JSONObject s : list(data("vod.json").getJSONArray("sections"))) {
            JSONObject section = new JSONObject();
            section.put("language_id", s.getInt("id"));
            section.put("language_image", link(s.getString("image")));
            section.put("language_name", s.getString("name"));
            section.put("language_search", s.getJSONObject("search"));
            JSONArray tabs = new JSONArray();
            for (JSONObject t : list(s.getJSONArray("tabs"))) {
                JSONArray routeItems = items.optJSONArray(t.getString("route"));
                int count = routeItems == null ? 0 : routeItems.length();
                JSONObject tab = new JSONObject();
                tab.put("tab_name", t.getString("name"));
                tab.put("tab_route", t.getString("route"));
                tab.put("tab_nb_pages", (count + PAGE_SIZE - 1) / PAGE_SIZE);
                tab.put("tab_filter", t.getJSONArray("filters"));
                tabs.put(tab);
            }
            section.put("language_data", tabs);
            sections.put(section);
        }
        return new JSONObject().put("result", sections.length() > 0 ? 1 : 0).put("data", sections);
    }

    void vod(HttpExchange ex, String rest, Map<String, String> q) throws IOException, JSONException {
        if (rest.endsWith("/trailler")) {
            String url = data("trailers.json").optString(String.valueOf(q.get("ytbid")), "");
            if (url.isEmpty()) {
                send(ex, 404, error("No trailer " + q.get("ytbid")));
            } else {
                send(ex, 200, new JSONObject().put("url", link(url)));
            }
            return;
        }
        String suffix = rest.endsWith("/info") ? "/info" : rest.endsWith("/sub") ? "/sub" : "";
        String route = rest.substring(0, rest.length() - suffix.length());
        JSONArray items = data("vod_items.json").optJSONArray(route);
        if (items == null) {
            send(ex, 404, error("Unknown route " + route));
            return;
        }
        if (suffix.isEmpty()) {
            send(ex, 200, page(list(items), q));
            return;
        }
        JSONObject item = null;
        for (JSONObject it : list(items)) {
            if (it.optString("id", it.optString("id_serie")).equals(q.get("id"))) item = it;
        }
        if (item == null) {
            send(ex, 404, error("No item " + q.get("id") + " in " + route));
        } else if (suffix.equals("/sub")) {
            JSONArray subs = new JSONArray();
            for (JSONObject s : list(item.optJSONArray("subtitles"))) {
                subs.put(new JSONObject().put("language", s.getString("language")).put("url", link(s.getString("file"))));
            }
            send(ex, 200, subs);
        } else {
            send(ex, 200, item.has("seasons") ? serieInfo(item) : movieInfo(item));
        }
    }

    /** One page of the route's items that match the keyword and filters. */
    JSONObject page(List<JSONObject> items, Map<String, String> q) throws JSONException {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.get("page")));
        } catch (NumberFormatException e) {
            // no or bad page: the first
        }
        String keyword = q.get("keyword");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject it : items) {
            if (keyword != null && !lower(it.getString("name")).contains(lower(keyword.trim()))) continue;
            if (matches(it, q)) hits.add(it);
        }
        final String sort = q.get("sort");
        if (sort != null && !sort.isEmpty()) {
            Collections.sort(hits, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    if (a.opt(sort) instanceof Number && b.opt(sort) instanceof Number) {
                        return Double.compare(b.optDouble(sort), a.optDouble(sort));
                    }
                    return lower(a.optString(sort)).compareTo(lower(b.optString(sort)));
                }
            });
        }
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) {
            data.put(summary(hits.get(i)));
        }
        JSONObject out = new JSONObject();
        out.put("current_page", page);
        out.put("last_page", Math.max(1, (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        out.put("total", hits.size());
        out.put("data", data);
        return out;
    }

    /** Each param=key pair must match the item's attribute: equal, in its list, or in a range "from-to". */
    static boolean matches(JSONObject item, Map<String, String> q) throws JSONException {
        for (Map.Entry<String, String> f : q.entrySet()) {
            String param = f.getKey();
            String key = f.getValue();
            if (param.equals("page") || param.equals("keyword") || param.equals("sort")) continue;
            if (key.isEmpty() || key.equalsIgnoreCase("all")) continue;
            Object value = item.opt(param);
            boolean ok = false;
            if (value instanceof JSONArray) {
                JSONArray values = (JSONArray) value;
                for (int i = 0; i < values.length() && !ok; i++) ok = values.getString(i).equalsIgnoreCase(key);
            } else if (value instanceof Number && SPAN.matcher(key).matches()) {
                Matcher m = SPAN.matcher(key);
                m.matches();
                double v = ((Number) value).doubleValue();
                ok = v >= Double.parseDouble(m.group(1)) && v <= Double.parseDouble(m.group(2));
            } else if (value != null) {
                ok = String.valueOf(value).equalsIgnoreCase(key);
            }
            if (!ok) return false;
        }
        return true;
    }

    JSONObject summary(JSONObject it) throws JSONException {
        JSONObject out = new JSONObject();
        if (it.has("seasons")) {
            out.put("id_serie", it.getString("id_serie"));
            out.put("description", it.optString("description", ""));
            out.put("rating", it.optDouble("rating", 0));
        } else {
            out.put("id", it.getString("id"));
            JSONObject mark = it.optJSONObject("watermark");
            out.put("hide-watermark", mark == null ? 0 : 1);
            if (mark != null) {
                out.put("box-location", mark.getString("location"));
                out.put("box-height", mark.getInt("height"));
                out.put("box-width", mark.getInt("width"));
                out.put("box-margin", mark.getInt("margin"));
            }
        }
        out.put("name", it.getString("name"));
        out.put("image", link(it.getString("image")));
        out.put("year", it.getInt("year"));
        return out;
    }

    JSONObject movieInfo(JSONObject it) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("description", it.optString("description", ""));
        out.put("rating", String.valueOf(it.optDouble("rating", 0)));
        out.put("runtime", String.valueOf(it.optInt("runtime", 0)));
        if (it.has("trailer")) out.put("trailler", it.getString("trailer"));
        out.put("year", String.valueOf(it.getInt("year")));
        out.put("background_image", link(it.getString("image")));
        out.put("image", link(it.getString("image")));
        out.put("url", link(it.getString("video")));
        JSONArray category = new JSONArray();
        for (int i = 0; it.has("genre") && i < it.getJSONArray("genre").length(); i++) {
            String g = it.getJSONArray("genre").getString(i);
            category.put(g.substring(0, 1).toUpperCase(Locale.ROOT) + g.substring(1));
        }
        out.put("category", category);
        return out;
    }

    JSONObject serieInfo(JSONObject it) throws JSONException {
        JSONArray seasons = new JSONArray();
        for (JSONObject s : list(it.getJSONArray("seasons"))) {
            JSONArray episodes = new JSONArray();
            for (JSONObject e : list(s.getJSONArray("episodes"))) {
                JSONObject episode = new JSONObject();
                episode.put("episode", e.getString("episode"));
                episode.put("name", e.getString("name"));
                episode.put("description", e.optString("description", ""));
                episode.put("url", link(e.getString("video")));
                episodes.put(episode);
            }
            seasons.put(new JSONObject().put("season", s.getString("season")).put("episodes", episodes));
        }
        return new JSONObject().put("saisons", seasons);
    }

    // ---- proxy settings and update check ----

    /** One of the proxies in the data, picked by the request code so load spreads over them. */
    JSONObject vpn(JSONObject in) throws IOException, JSONException {
        JSONArray servers = data("vpn.json").getJSONArray("servers");
        JSONObject s = servers.getJSONObject(Math.floorMod(in.optString("RequestCode", "").hashCode(), servers.length()));
        JSONObject out = new JSONObject();
        out.put("ip", s.getString("ip"));
        out.put("port", s.getInt("port"));
        out.put("method", s.getString("method"));
        out.put("key", s.getString("key"));
        return out;
    }

    JSONObject checkUpdate(JSONObject in) throws JSONException {
        String current = in.optString("current_version", "");
        boolean updated = compareVersions(current, latestVersion) >= 0;
        JSONObject out = new JSONObject();
        out.put("isUpdated", updated);
        if (updated) {
            out.put("msg", "Version " + current + " is the latest version");
        } else {
            out.put("msg", "Version " + latestVersion + " is available, you have " + (current.isEmpty() ? "no version" : current));
            out.put("url_new_version", link(APK));
        }
        return out;
    }

    /** Compares the numbers in two version names, part by part ("3.2.0.0-vpn" vs "3.10"). */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        String[] y = b.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long r = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != r) return p < r ? -1 : 1;
        }
        return 0;
    }

    // ---- files ----

    /** Sends a file under media/; a missing file is a 404. */
    void file(HttpExchange ex, String path) throws IOException {
        File media = new File(root, "media").getCanonicalFile();
        File f = new File(media, path.substring("/media/".length())).getCanonicalFile();
        if (!f.getPath().startsWith(media.getPath() + File.separator) || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type(f.getName()), Files.readAllBytes(f.toPath()));
    }

    static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp4": return "video/mp4";
            case "ts": return "video/mp2t";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "srt": return "application/x-subrip; charset=utf-8";
            case "png": return "image/png";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    // ---- helpers ----

    JSONObject data(String name) throws IOException, JSONException {
        byte[] bytes = Files.readAllBytes(new File(root, "data/" + name).toPath());
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return out;
    }

    static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, Object json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
