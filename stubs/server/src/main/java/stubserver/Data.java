/*
 * Data of the stand-in server: what data.json ships (videos with their play groups, types,
 * filters, specials, plugins, users, hot words) plus the state requests build up (users who
 * register, issued tokens and SMS codes, danmaku, requested titles, search counts). It also turns
 * videos into the row shapes the app's beans read (VodData, VodPlayer, Vod, Special).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Data {
    /** Host names the app routes a video by (PlayerActivity.loadVideoInfo). */
    static final String MJ_HOST = "m.meijuxia.com", NEMO_HOST = "api.icinephile.com",
            XIAOXIAO_HOST = "android.xiaoxiaoapps.com", GUA_HOST = "api.imqtyik.com";
    static final String ALL = "全部";

    final JsonObject root;
    final List<JsonObject> videos = new ArrayList<>();
    final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> danmakus = new HashMap<>();
    final List<JsonObject> requests = new ArrayList<>();
    private final Map<String, Integer> searchCounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Data() {
        try (InputStream in = Data.class.getResourceAsStream("data.json")) {
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : root.getAsJsonArray("videos")) videos.add(e.getAsJsonObject());
        for (JsonElement e : root.getAsJsonArray("users")) users.add(e.getAsJsonObject().deepCopy());
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long l(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    JsonArray array(String key) {
        return root.getAsJsonArray(key);
    }

    // ---------------------------------------------------------------- videos

    JsonObject video(String id) {
        for (JsonObject v : videos) if (s(v, "id").equals(id)) return v;
        return null;
    }

    JsonObject type(String listId) {
        for (JsonElement t : array("types")) if (s(t.getAsJsonObject(), "list_id").equals(listId)) return t.getAsJsonObject();
        return null;
    }

    List<JsonObject> ofType(String listId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos) if (listId == null || s(v, "type").equals(listId)) out.add(v);
        return out;
    }

    /** Videos matching each filter that is set (empty, null, "0" or 全部 means any), in the given order. */
    List<JsonObject> filter(String listId, String genre, String year, String area, String language, String order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos) {
            if (matches(v, "type", listId) && matches(v, "genre", genre) && matches(v, "year", year)
                    && matches(v, "area", area) && matches(v, "language", language)) out.add(v);
        }
        sort(out, order);
        return out;
    }

    private static boolean matches(JsonObject v, String key, String want) {
        return want == null || want.isEmpty() || want.equals(ALL) || want.equals("0") || s(v, key).equals(want);
    }

    static void sort(List<JsonObject> list, String order) {
        if ("time".equals(order)) list.sort(Comparator.comparingLong((JsonObject v) -> l(v, "time")).reversed());
        else if ("score".equals(order)) list.sort(Comparator.comparingDouble((JsonObject v) -> Double.parseDouble(s(v, "score"))).reversed());
        else if ("hot".equals(order)) list.sort(Comparator.comparingLong((JsonObject v) -> l(v, "hits")).reversed());
    }

    /** Videos whose title, actors, director or genre contains the keyword (case ignored). */
    List<JsonObject> search(String keyword) {
        List<JsonObject> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return out;
        for (JsonObject v : videos) {
            String text = (s(v, "title") + "|" + s(v, "actors") + "|" + s(v, "director") + "|" + s(v, "genre")).toLowerCase(Locale.ROOT);
            if (text.contains(k)) out.add(v);
        }
        return out;
    }

    /** A page of the search, the keyword counted on the first page. */
    List<JsonObject> searchPage(String keyword, int page, int perpage) {
        if (page == 1) countSearch(keyword);
        return page(search(keyword), page, perpage);
    }

    static <T> List<T> page(List<T> list, int page, int perpage) {
        int from = Math.max(0, (page - 1) * perpage);
        if (perpage <= 0 || from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + perpage)));
    }

    synchronized void countSearch(String keyword) {
        if (keyword != null && !keyword.trim().isEmpty()) searchCounts.merge(keyword.trim(), 1, Integer::sum);
    }

    /** Most searched words first, then the shipped hot words; at most ten. */
    synchronized List<String> hotWords() {
        List<String> out = new ArrayList<>(searchCounts.keySet());
        out.sort(Comparator.comparing((String w) -> searchCounts.get(w)).reversed());
        for (JsonElement w : array("hotWords")) if (!out.contains(w.getAsString())) out.add(w.getAsString());
        return out.size() > 10 ? out.subList(0, 10) : out;
    }

    synchronized void hit(JsonObject v) {
        v.addProperty("hits", l(v, "hits") + 1);
    }

    // ---------------------------------------------------------------- bean shapes

    /** A com.selbenix.app.bean.Vod: url is the id, host says which API serves its details. */
    static JsonObject vod(JsonObject v, String host) {
        JsonObject o = new JsonObject();
        o.addProperty("url", s(v, "id"));
        o.addProperty("host", host);
        for (String k : new String[]{"title", "remarks", "total", "score", "subtitle", "content"}) o.addProperty(k, s(v, k));
        o.addProperty("doubanID", s(v, "id")); // the Douban stand-in numbers its subjects as the videos
        o.addProperty("info", s(v, "year") + " / " + s(v, "area") + " / " + s(v, "genre") + " / 导演：" + s(v, "director") + " / 主演：" + s(v, "actors"));
        o.addProperty("imgUrl", "{base}img/" + s(v, "id") + ".png");
        o.addProperty("maxImgUrl", "{base}img/" + s(v, "id") + "_max.png");
        o.addProperty("viewing_times", s(v, "hits"));
        return o;
    }

    /** A VodData row; spanSize as the VodData constructor would set it for the type. */
    static JsonObject row(int itemType) {
        JsonObject o = new JsonObject();
        o.addProperty("itemType", itemType);
        o.addProperty("spanSize", itemType == 2 ? 4 : itemType == 6 ? 6 : itemType == 7 ? 3 : 12);
        return o;
    }

    static JsonObject videoRow(JsonObject v, String host) {
        JsonObject o = row(2);
        o.add("video", vod(v, host));
        return o;
    }

    static JsonArray videoRows(List<JsonObject> list, String host) {
        JsonArray out = new JsonArray();
        for (JsonObject v : list) out.add(videoRow(v, host));
        return out;
    }

    static JsonObject typeTitle(String title, String listId, String expansion) {
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        t.addProperty("type", listId == null ? 0 : Integer.parseInt(listId));
        t.addProperty("tag", "");
        t.addProperty("type_expansion", expansion);
        t.addProperty("type_img", "");
        return t;
    }

    static JsonObject titleRow(String title, String listId, String expansion) {
        JsonObject o = row(1);
        o.add("type_title", typeTitle(title, listId, expansion));
        return o;
    }

    static JsonObject bannerRow(List<JsonObject> list, String host) {
        JsonObject o = row(4);
        JsonArray banner = new JsonArray();
        for (JsonObject v : list) banner.add(vod(v, host));
        o.add("banner_vidoes", banner);
        return o;
    }

    static JsonObject filter(String title, String type, String value, boolean click) {
        JsonObject f = new JsonObject();
        f.addProperty("title", title);
        f.addProperty("type", type);
        f.addProperty("value", value);
        f.addProperty("url", "");
        f.addProperty("isClick", click);
        return f;
    }

    /** {value, title} of a shipped filter option: "value", or ["value", "title"]. */
    static String[] option(JsonElement e) {
        String value = e.isJsonArray() ? e.getAsJsonArray().get(0).getAsString() : e.getAsString();
        return new String[]{value, e.isJsonArray() ? e.getAsJsonArray().get(1).getAsString() : value};
    }

    /** The filter groups (bean Filter lists) with the current choice marked. */
    JsonArray filterGroups(Map<String, String> current) {
        JsonArray groups = new JsonArray();
        JsonArray types = new JsonArray();
        for (JsonElement t : array("types")) {
            String id = s(t.getAsJsonObject(), "list_id");
            types.add(filter(s(t.getAsJsonObject(), "list_name"), "type", id, id.equals(current.get("type"))));
        }
        groups.add(types);
        JsonObject shipped = root.getAsJsonObject("filters");
        for (String kind : new String[]{"type_expansion", "area", "year", "language", "order"}) {
            JsonArray g = new JsonArray();
            String cur = current.getOrDefault(kind, kind.equals("order") ? "hot" : ALL);
            if (!kind.equals("order")) g.add(filter(ALL, kind, ALL, cur.isEmpty() || cur.equals(ALL) || cur.equals("0")));
            for (JsonElement e : shipped.getAsJsonArray(kind)) {
                String[] option = option(e);
                g.add(filter(option[1], kind, option[0], option[0].equals(cur)));
            }
            groups.add(g);
        }
        return groups;
    }

    JsonObject special(JsonObject sp, String host) {
        JsonObject o = sp.deepCopy();
        o.remove("vods");
        JsonArray list = new JsonArray();
        for (JsonElement id : sp.getAsJsonArray("vods")) {
            JsonObject v = video(id.getAsString());
            if (v != null) list.add(vod(v, host));
        }
        o.add("vodList", list);
        return o;
    }

    JsonObject specialRow(JsonObject sp) {
        JsonObject o = row(9);
        o.add("special", special(sp, MJ_HOST));
        return o;
    }

    JsonObject specialById(String id) {
        for (JsonElement e : array("specials")) if (s(e.getAsJsonObject(), "special_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A bean Player for one entry of a play group. */
    static JsonObject player(JsonObject v, JsonObject p, String host, String source) {
        JsonObject o = new JsonObject();
        o.addProperty("title", s(p, "title"));
        o.addProperty("url", s(p, "url"));
        o.addProperty("playerID", s(p, "playerID"));
        o.addProperty("vodUrl", s(v, "id"));
        o.addProperty("vodTitle", s(v, "title"));
        o.addProperty("host", host);
        o.addProperty("imgUrl", "{base}img/" + s(v, "id") + ".png");
        o.addProperty("source", source);
        o.addProperty("snifferType", 0);
        return o;
    }

    /** A video's detail as the List<VodPlayer> the player screen reads: info, play groups, "more like this". */
    JsonArray vodPlayers(JsonObject v, String host) {
        JsonArray out = new JsonArray();
        JsonObject info = new JsonObject();
        info.addProperty("itemType", 1);
        info.addProperty("spanSize", 12);
        info.add("vod", vod(v, host));
        out.add(info);
        for (JsonElement g : v.getAsJsonArray("plays")) {
            JsonObject group = g.getAsJsonObject();
            JsonObject play = new JsonObject();
            play.addProperty("title", s(group, "title"));
            JsonArray players = new JsonArray();
            for (JsonElement p : group.getAsJsonArray("players")) players.add(player(v, p.getAsJsonObject(), host, s(group, "title")));
            play.add("players", players);
            JsonObject row = new JsonObject();
            row.addProperty("itemType", 2);
            row.addProperty("spanSize", 12);
            row.add("play", play);
            out.add(row);
        }
        JsonObject likeTitle = new JsonObject();
        likeTitle.addProperty("itemType", 3);
        likeTitle.addProperty("spanSize", 12);
        likeTitle.add("type_title", typeTitle("猜你喜欢", s(v, "type"), ALL));
        out.add(likeTitle);
        JsonArray like = new JsonArray();
        for (JsonObject o : ofType(s(v, "type"))) if (o != v) like.add(vod(o, host));
        JsonObject likeRow = new JsonObject();
        likeRow.addProperty("itemType", 4);
        likeRow.addProperty("spanSize", 12);
        likeRow.add("recommendVideos", like);
        out.add(likeRow);
        return out;
    }

    // ---------------------------------------------------------------- users

    synchronized JsonObject userByName(String name) {
        for (JsonObject u : users) if (name != null && (name.equals(s(u, "userPhone")) || name.equals(s(u, "userName")))) return u;
        return null;
    }

    synchronized JsonObject userByInvite(String code) {
        for (JsonObject u : users) if (code != null && code.equalsIgnoreCase(s(u, "inviteCode"))) return u;
        return null;
    }

    synchronized JsonObject userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    synchronized void revokeTokens(JsonObject user) {
        tokens.values().removeIf(u -> u == user);
    }

    /** The ApiUser bean of a user (no password), with the given token. */
    synchronized JsonObject apiUser(JsonObject user, String token) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.addProperty("userToken", token);
        o.addProperty("inviteUsers", invitedBy(user).size());
        return o;
    }

    /** The users who registered with this user's invite code. */
    synchronized List<JsonObject> invitedBy(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) if (s(user, "inviteCode").equalsIgnoreCase(s(u, "inviteFromCode"))) out.add(u);
        return out;
    }

    synchronized JsonObject addUser(String phone, String password, String inviteFrom) {
        JsonObject u = new JsonObject();
        long id = 0;
        for (JsonObject o : users) id = Math.max(id, l(o, "userID"));
        u.addProperty("userID", id + 1);
        u.addProperty("userName", phone);
        u.addProperty("userPhone", phone);
        u.addProperty("password", password);
        u.addProperty("inviteCode", code(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"));
        if (inviteFrom != null) u.addProperty("inviteFromCode", inviteFrom);
        u.addProperty("userJointime", now());
        users.add(u);
        return u;
    }

    String code(int n, String alphabet) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    /** Issues a six-digit code for the phone and purpose; it stays valid ten minutes or until used. */
    synchronized String issueSms(String phone, String type) {
        String code = code(6, "0123456789");
        smsCodes.put(phone, new String[]{code, type, String.valueOf(now() + 600)});
        return code;
    }

    synchronized String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** True (and the code is used up) when the code is the one issued to the phone for this purpose. */
    synchronized boolean checkSms(String phone, String type, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code.trim()) || !c[1].equals(type) || Long.parseLong(c[2]) < now()) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- danmaku

    synchronized JsonObject addDanmaku(String url, String tag, String content, long playTime, long userId) {
        JsonObject d = new JsonObject();
        d.addProperty("danmaku_user_id", userId);
        d.addProperty("danmaku_player_time", playTime);
        d.addProperty("danmaku_content", content);
        JsonArray color = new JsonArray();
        color.add("#FFFFFF");
        d.add("danmaku_textColor", color);
        d.addProperty("danmaku_textSize", 25);
        d.addProperty("danmaku_imgUrl", "");
        d.addProperty("danmaku_type", 1);
        danmakus.computeIfAbsent(url + "|" + tag, k -> new ArrayList<>()).add(d);
        return d;
    }

    /** The danmaku of a video whose time falls in [from, to), by time. */
    synchronized List<JsonObject> danmakus(String url, String tag, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : danmakus.getOrDefault(url + "|" + tag, new ArrayList<>())) {
            long t = l(d, "danmaku_player_time");
            if (t >= from && t < to) out.add(d);
        }
        out.sort(Comparator.comparingLong(d -> l(d, "danmaku_player_time")));
        return out;
    }
}
