/*
 * Stand-in for the other hosts the code names, told apart by path on the one server:
 * GuaApi (/App/...), XiaoXiaoApi (/init, /vod/..., /search), NemoApi (/tv/v2/...) and its parse
 * URL (/parse/play/url), Douban (/j/search_subjects, /j/subject_suggest, /subject/ID/ with its trailer and
 * comments pages), plugin JSON (/plugin_temp/*.json,
 * /plugins/*.json), plugin sites (/site/NAME/...), the teltezo config (/config.json; its live
 * groups alone at /lives.json) with its CMS-style site API (/cms/api.php) and parse URL
 * (/parse?url=), the update JSON (/update.json) and the invite page. The APIs of the three catalogue hosts answer in the same envelope as the
 * app's API (AppApi.ok).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

final class HostApis {
    private final Data data;

    HostApis(Data data) {
        this.data = data;
    }

    /** The answer (JSON, or HTML starting with "<"), or null for an unknown path. */
    String call(StubServer.Req r) {
        String path = r.path;
        try {
            if (path.startsWith("/App/")) return AppApi.ok(gua(path, r));
            if (path.equals("/init") || path.startsWith("/vod/") || path.equals("/search")) return AppApi.ok(xiaoxiao(path, r));
            if (path.startsWith("/tv/v2/")) return AppApi.ok(nemo(path, r));
            if (path.equals("/parse/play/url")) return AppApi.ok(nemoParse(r));
        } catch (AppApi.Refused e) {
            return AppApi.error(e.ret, e.getMessage());
        }
        if (path.equals("/j/search_subjects")) return douban(r);
        if (path.equals("/j/subject_suggest")) return doubanSuggest(r.p("q", ""));
        if (path.matches("/subject/\\d+/(trailer|comments)?")) return doubanSubject(path.split("/"));
        // The tag list here is one fixed set, returned whatever type or other parameter the
        // request carries, unlike Douban, whose tag list for TV differs from its list for movies.
        if (path.equals("/j/search_tags")) return "{\"tags\":[\"热门\",\"科幻\",\"喜剧\",\"剧情\",\"动作\",\"动画\"]}";
        if (path.matches("/(plugin_temp|plugins)/[A-Za-z0-9]+(_v\\d+)?\\.json")) {
            return plugin(path.substring(path.lastIndexOf('/') + 1).replaceAll("(_v\\d+)?\\.json$", "")).toString();
        }
        if (path.startsWith("/site/")) return Sites.page(data, path, r);
        if (path.equals("/config.json")) return config().toString();
        if (path.equals("/lives.json")) return data.array("lives").toString();
        if (path.equals("/update.json")) return data.root.get("update").toString();
        if (path.equals("/cms/api.php")) return cms(r).toString();
        if (path.equals("/parse")) return parse(r.p("url", ""));
        if (path.equals("/invite")) return invite(r.p("code", ""));
        return null;
    }

    // ---------------------------------------------------------------- GuaApi

    /** request_key is the request's JSON, sent as it is or Base64-encoded. */
    static JsonObject requestKey(String key) {
        if (key == null) return new JsonObject();
        for (String text : new String[]{key, decodeBase64(key)}) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        throw new AppApi.Refused(400, "request_key无法解析");
    }

    private static String decodeBase64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private JsonElement gua(String path, StubServer.Req r) {
        switch (path) {
            case "/App/User/login": {
                JsonObject o = new JsonObject();
                o.addProperty("serverCode", "200");
                o.addProperty("token", data.code(32, "0123456789abcdef"));
                o.addProperty("token_id", data.code(6, "0123456789"));
                return o;
            }
            case "/App/UserInfo/getUserInfo": {
                JsonObject key = requestKey(r.p("request_key"));
                JsonObject o = new JsonObject();
                o.addProperty("token_id", Data.s(key, "token_id"));
                o.addProperty("vip", false);
                return new JsonPrimitive(o.toString());
            }
            case "/App/Index/findMoreVod": {
                JsonObject key = requestKey(r.p("request_key"));
                List<JsonObject> list = data.search(Data.s(key, "keywords"));
                Data.sort(list, Data.s(key, "order_val").equals("2") ? "time" : "hot");
                return Data.videoRows(list, Data.GUA_HOST);
            }
            case "/App/UserInfo/indexPlay": {
                JsonObject v = data.video(Data.s(requestKey(r.p("request_key")), "vod_id"));
                if (v == null) throw new AppApi.Refused(404, "视频不存在");
                return data.vodPlayers(v, Data.GUA_HOST);
            }
            case "/App/Index/screenData": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data.root.getAsJsonObject("gua").getAsJsonArray("classes")) {
                    JsonObject c = e.getAsJsonObject(), o = new JsonObject();
                    JsonArray groups = new JsonArray();
                    for (String[] g : GUA_GROUPS) {
                        int base = guaBase(c, g[0]);
                        if (base < 0) continue;
                        JsonArray filters = new JsonArray();
                        for (String[] option : guaOptions(g[1], base)) filters.add(Data.filter(option[1], g[0], option[0], filters.size() == 0));
                        JsonObject group = new JsonObject();
                        group.addProperty("name", g[2]);
                        group.add("filters", filters);
                        groups.add(group);
                    }
                    o.addProperty("id", Data.s(c, "id"));
                    o.addProperty("name", Data.s(c, "name"));
                    o.add("groups", groups);
                    out.add(o);
                }
                return out;
            }
            case "/App/Index/backScreenData": {
                JsonObject k = requestKey(r.p("request_key"));
                int page = k.has("page") ? k.get("page").getAsInt() : 1, limit = k.has("limit") ? k.get("limit").getAsInt() : 30;
                JsonObject c = null;
                for (JsonElement e : data.root.getAsJsonObject("gua").getAsJsonArray("classes")) {
                    if (Data.s(e.getAsJsonObject(), "id").equals(Data.s(k, "pid"))) c = e.getAsJsonObject();
                }
                if (c == null) return new JsonArray();
                String order = guaValue(c, GUA_GROUPS[3], Data.s(k, "play_val"));
                List<JsonObject> list = data.filter(Data.s(c, "list_id"), guaValue(c, GUA_GROUPS[0], Data.s(k, "type_val")),
                        guaValue(c, GUA_GROUPS[2], Data.s(k, "year_val")), guaValue(c, GUA_GROUPS[1], Data.s(k, "area_val")),
                        null, order == null ? "hot" : order);
                return Data.videoRows(Data.page(list, page, limit), Data.GUA_HOST);
            }
            default: throw new AppApi.Refused(404, "接口不存在");
        }
    }

    /** GuaApi's filters: the request field's name in Filter.type, the shipped filter kind, the row's name. */
    private static final String[][] GUA_GROUPS = {{"type", "type_expansion", "类型"}, {"area", "area", "地区"},
            {"year", "year", "年份"}, {"order", "order", "排序"}};

    /** The first id of a filter of the class (data.json "gua"), or -1 when the class has no such filter. */
    private int guaBase(JsonObject c, String type) {
        JsonObject gua = data.root.getAsJsonObject("gua");
        return c.has(type) ? c.get(type).getAsInt() : gua.has(type) ? gua.get(type).getAsInt() : -1;
    }

    /** {id, title, value}: the ids count on from base; the first option, but for the order's, is 全部 (value null, any). */
    private List<String[]> guaOptions(String kind, int base) {
        List<String[]> out = new ArrayList<>();
        if (!kind.equals("order")) out.add(new String[]{"" + base, Data.ALL, null});
        for (JsonElement e : data.root.getAsJsonObject("filters").getAsJsonArray(kind)) {
            String[] option = Data.option(e);
            out.add(new String[]{"" + (base + out.size()), option[1], option[0]});
        }
        return out;
    }

    /** The data value an id stands for: null for any (no id, or the first), "-" (matching nothing) for an id the class lacks. */
    private String guaValue(JsonObject c, String[] group, String id) {
        int base = guaBase(c, group[0]);
        if (id.isEmpty()) return null;
        if (base >= 0) for (String[] option : guaOptions(group[1], base)) if (option[0].equals(id)) return option[2];
        return "-";
    }

    /**
     * The filter classes (androidx.base f70 / VodFilter): [{"id","name","groups":[{"name","filters":[Filter]}]}],
     * one class per type, with the groups of the given kinds.
     */
    private JsonArray filterClasses(String[] kinds) {
        JsonArray out = new JsonArray();
        String[] names = {"类型", "地区", "年份", "语言", "排序"};
        JsonArray groups = new JsonArray();
        JsonArray all = data.filterGroups(new java.util.HashMap<>());
        for (int g = 1; g < all.size(); g++) {
            JsonArray filters = all.get(g).getAsJsonArray();
            String kind = filters.get(0).getAsJsonObject().get("type").getAsString();
            if (!List.of(kinds).contains(kind)) continue;
            JsonObject group = new JsonObject();
            group.addProperty("name", names[g - 1]);
            group.add("filters", filters);
            groups.add(group);
        }
        for (JsonElement t : data.array("types")) {
            JsonObject type = t.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("id", Data.s(type, "list_id"));
            c.addProperty("name", Data.s(type, "list_name"));
            c.add("groups", groups);
            out.add(c);
        }
        return out;
    }

    // ---------------------------------------------------------------- XiaoXiaoApi

    private JsonElement xiaoxiao(String path, StubServer.Req r) {
        if (path.equals("/init")) return new JsonPrimitive("{\"status\":\"ok\",\"time\":" + Data.now() + "}");
        if (path.startsWith("/vod/listing-")) {
            String[] p = StubServer.decode(path.substring("/vod/listing-".length())).split("-", -1);
            if (p.length != 7) throw new AppApi.Refused(400, "参数错误");
            int page = p[6].isEmpty() ? 1 : Integer.parseInt(p[6]);
            List<JsonObject> list = data.filter(p[0], p[3], p[2], p[1], p[4], p[5].isEmpty() ? "hot" : p[5]);
            java.util.Map<String, String> current = new java.util.HashMap<>();
            String[] kinds = {"type", "area", "year", "type_expansion", "language", "order"};
            for (int k = 0; k < 6; k++) current.put(kinds[k], p[k]);
            JsonArray groups = data.filterGroups(current);
            groups.remove(0);
            return listResult(page == 1 ? groups : new JsonArray(), Data.page(list, page, 24));
        }
        if (path.equals("/search")) {
            return listResult(new JsonArray(), data.searchPage(r.p("wd", ""), r.i("page", 1), 24));
        }
        if (path.startsWith("/vod/show/")) {
            JsonObject v = data.video(path.substring("/vod/show/".length()));
            if (v == null) throw new AppApi.Refused(404, "视频不存在");
            JsonArray players = data.vodPlayers(v, Data.XIAOXIAO_HOST);
            int g = 0;
            for (JsonElement row : players) {
                JsonObject play = row.getAsJsonObject().getAsJsonObject("play");
                if (play == null) continue;
                int e = 0;
                for (JsonElement p : play.getAsJsonArray("players")) p.getAsJsonObject().addProperty("url", g + "-" + e++);
                g++;
            }
            return players;
        }
        if (path.startsWith("/vod/reqplay/")) {
            JsonObject v = data.video(path.substring("/vod/reqplay/".length()));
            String[] index = r.p("playindex", "").split("-");
            try {
                JsonObject group = v.getAsJsonArray("plays").get(Integer.parseInt(index[0])).getAsJsonObject();
                JsonObject p = group.getAsJsonArray("players").get(Integer.parseInt(index[1])).getAsJsonObject();
                return switchModel(Data.s(group, "title") + " " + Data.s(p, "title"), Data.s(p, "url"), "xiaoxiao");
            } catch (RuntimeException e) {
                throw new AppApi.Refused(404, "线路不存在");
            }
        }
        throw new AppApi.Refused(404, "接口不存在");
    }

    /** androidx.base g70 / VodListResult: {"filters":[[Filter]],"list":[VodData]}. */
    private static JsonObject listResult(JsonArray filters, List<JsonObject> videos) {
        JsonObject o = new JsonObject();
        o.add("filters", filters);
        o.add("list", Data.videoRows(videos, Data.XIAOXIAO_HOST));
        return o;
    }

    static JsonObject switchModel(String name, String url, String tag) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("url", url);
        o.addProperty("tag", tag);
        o.add("headers", new JsonObject());
        return o;
    }

    // ---------------------------------------------------------------- NemoApi

    private JsonElement nemo(String path, StubServer.Req r) {
        int page = r.i("page", 1);
        switch (path) {
            case "/tv/v2/video/detail": {
                JsonObject v = data.video(r.p("id", ""));
                if (v == null) throw new AppApi.Refused(404, "视频不存在");
                return data.vodPlayers(v, Data.NEMO_HOST);
            }
            case "/tv/v2/video/type": return filterClasses(new String[]{"type_expansion", "year", "area"});
            case "/tv/v2/search/video/type": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject v : data.ofType(r.p("typeId", ""))) {
                    boolean ok = true;
                    for (String value : r.p("valueIds", "").split(",")) {
                        value = value.trim();
                        if (!value.isEmpty() && !value.equals(Data.ALL) && !List.of(Data.s(v, "genre"), Data.s(v, "year"), Data.s(v, "area")).contains(value)) ok = false;
                    }
                    if (ok) list.add(v);
                }
                Data.sort(list, "hot");
                return Data.videoRows(Data.page(list, page, 14), Data.NEMO_HOST);
            }
            case "/tv/v2/search/video/keyword": {
                return Data.videoRows(data.searchPage(r.p("word"), page, 14), Data.NEMO_HOST);
            }
            default: throw new AppApi.Refused(404, "接口不存在");
        }
    }

    /** The parse URL: the body names a player's URL; the answer is that player's play group(s). */
    private JsonElement nemoParse(StubServer.Req r) {
        List<String> sent = new ArrayList<>(r.params.values());
        try {
            JsonObject body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String k : body.keySet()) if (body.get(k).isJsonPrimitive()) sent.add(body.get(k).getAsString());
        } catch (RuntimeException ignored) {
        }
        JsonArray out = new JsonArray();
        for (JsonObject v : data.videos) {
            for (JsonElement g : v.getAsJsonArray("plays")) {
                for (JsonElement p : g.getAsJsonObject().getAsJsonArray("players")) {
                    String url = Data.s(p.getAsJsonObject(), "url").replace("{base}", r.base);
                    if (sent.contains(url)) out.add(switchModel(Data.s(g.getAsJsonObject(), "title"), Data.s(p.getAsJsonObject(), "url"), "nemo"));
                }
            }
        }
        if (out.isEmpty()) throw new AppApi.Refused(404, "解析失败");
        return out;
    }

    // ---------------------------------------------------------------- Douban, teltezo

    private String douban(StubServer.Req r) {
        String tag = r.p("tag", "热门");
        String type = r.p("type", "movie").equals("tv") ? "2" : "1";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : data.ofType(type)) {
            if (Data.s(v, "genre").equals(tag) || v.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) list.add(v);
        }
        Data.sort(list, r.p("sort", "recommend").equals("time") ? "time" : "hot");
        int start = r.i("page_start", 0), limit = r.i("page_limit", 20);
        JsonArray subjects = new JsonArray();
        for (JsonObject v : list.subList(Math.min(start, list.size()), Math.min(list.size(), start + limit))) {
            JsonObject s = new JsonObject();
            s.addProperty("id", Data.s(v, "id"));
            s.addProperty("title", Data.s(v, "title"));
            s.addProperty("rate", Data.s(v, "score"));
            s.addProperty("cover", "{base}img/" + Data.s(v, "id") + ".png");
            s.addProperty("url", "{base}site/douban/vod/" + Data.s(v, "id") + ".html");
            s.addProperty("playable", true);
            s.addProperty("is_new", Data.l(v, "time") > Data.now() - 90L * 86400);
            s.addProperty("cover_x", 12);
            s.addProperty("cover_y", 16);
            subjects.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("subjects", subjects);
        return o.toString();
    }

    /** Douban's title suggestions: the subjects (Douban ids are the video ids) whose title holds q. */
    private String doubanSuggest(String q) {
        JsonArray out = new JsonArray();
        for (JsonObject v : data.videos) {
            if (q.trim().isEmpty() || !Data.s(v, "title").contains(q.trim())) continue;
            JsonObject s = new JsonObject();
            for (String k : new String[]{"id", "title", "year"}) s.addProperty(k, Data.s(v, k));
            s.addProperty("type", "movie");
            s.addProperty("img", "{base}img/" + Data.s(v, "id") + ".png");
            s.addProperty("url", "{base}subject/" + Data.s(v, "id") + "/");
            out.add(s);
        }
        return out.toString();
    }

    /** A Douban subject page (/subject/ID/): its summary; its trailers (…/trailer) or short comments (…/comments). */
    private String doubanSubject(String[] parts) {
        JsonObject v = data.video(parts[2]);
        if (v == null) return null;
        // The page built here holds only the title span plus one of the summary, the trailer list
        // or the short comments, unlike a Douban subject page, which wraps those elements in far
        // more markup such as ratings, cast and other sections.
        StringBuilder b = new StringBuilder("<h1><span property=\"v:itemreviewed\">").append(Data.s(v, "title")).append("</span></h1>");
        String page = parts.length > 3 ? parts[3] : "";
        if (page.isEmpty()) {
            b.append("<div id=\"link-report\"><span property=\"v:summary\">").append(Data.s(v, "content")).append("</span></div>");
        } else if (page.equals("trailer")) {
            b.append("<ul class=\"video-list\">");
            for (JsonElement e : v.has("trailers") ? v.getAsJsonArray("trailers") : new JsonArray()) {
                JsonObject t = e.getAsJsonObject();
                b.append("<li><a class=\"pr-video\" href=\"").append(Data.s(t, "url")).append("\"><img src=\"{base}img/").append(Data.s(v, "id"))
                        .append(".png\"><em>").append(Data.s(t, "length")).append("</em></a><p><a href=\"").append(Data.s(t, "url"))
                        .append("\">").append(Data.s(t, "title")).append("</a></p></li>");
            }
            b.append("</ul>");
        } else {
            for (JsonElement e : v.has("comments") ? v.getAsJsonArray("comments") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                b.append("<div class=\"comment-item\"><div class=\"avatar\"><img src=\"{base}img/user.png\"></div><div class=\"comment\">")
                        .append("<span class=\"votes\">").append(Data.s(c, "votes")).append("</span><span class=\"comment-info\"><a>")
                        .append(Data.s(c, "user")).append("</a><span class=\"comment-time\">").append(Data.s(c, "time"))
                        .append("</span></span><p><span class=\"short\">").append(Data.s(c, "text")).append("</span></p></div></div>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + b + "</body></html>";
    }

    private JsonObject config() {
        JsonObject site = new JsonObject();
        site.addProperty("key", "stub_cms");
        site.addProperty("name", "本地站");
        site.addProperty("type", 1);
        site.addProperty("api", "{base}cms/api.php");
        site.addProperty("searchable", 1);
        site.addProperty("quickSearch", 1);
        site.addProperty("filterable", 1);
        JsonArray sites = new JsonArray();
        sites.add(site);
        JsonObject o = new JsonObject();
        o.addProperty("spider", "");
        o.add("sites", sites);
        o.add("parses", data.array("parses"));
        o.add("lives", data.array("lives"));
        return o;
    }

    /** A CMS-style site API: ac=list|videolist|detail, t (type), pg (page), wd (keyword), ids. */
    private JsonObject cms(StubServer.Req r) {
        List<JsonObject> list;
        if (r.p("ids") != null) {
            list = new ArrayList<>();
            for (String id : r.p("ids").split(",")) if (data.video(id.trim()) != null) list.add(data.video(id.trim()));
        } else if (r.p("wd") != null) {
            list = data.search(r.p("wd"));
        } else {
            list = data.filter(r.p("t"), null, null, null, null, "time");
        }
        int pg = r.i("pg", 1), limit = 20;
        boolean detail = !"list".equals(r.p("ac", "list")) || r.p("ids") != null;
        JsonArray items = new JsonArray();
        for (JsonObject v : Data.page(list, pg, limit)) {
            JsonObject o = new JsonObject();
            o.addProperty("vod_id", Data.s(v, "id"));
            o.addProperty("vod_name", Data.s(v, "title"));
            o.addProperty("type_id", Data.s(v, "type"));
            o.addProperty("vod_pic", "{base}img/" + Data.s(v, "id") + ".png");
            o.addProperty("vod_remarks", Data.s(v, "remarks"));
            if (detail) {
                for (String[] k : new String[][]{{"vod_year", "year"}, {"vod_area", "area"}, {"vod_actor", "actors"},
                        {"vod_director", "director"}, {"vod_content", "content"}, {"type_name", "genre"}}) o.addProperty(k[0], Data.s(v, k[1]));
                List<String> from = new ArrayList<>(), urls = new ArrayList<>();
                for (JsonElement g : v.getAsJsonArray("plays")) {
                    from.add(Data.s(g.getAsJsonObject(), "title"));
                    List<String> eps = new ArrayList<>();
                    for (JsonElement p : g.getAsJsonObject().getAsJsonArray("players")) {
                        eps.add(Data.s(p.getAsJsonObject(), "title") + "$" + Data.s(p.getAsJsonObject(), "url"));
                    }
                    urls.add(String.join("#", eps));
                }
                o.addProperty("vod_play_from", String.join("$$$", from));
                o.addProperty("vod_play_url", String.join("$$$", urls));
            }
            items.add(o);
        }
        JsonArray classes = new JsonArray();
        for (JsonElement t : data.array("types")) {
            JsonObject c = new JsonObject();
            c.addProperty("type_id", Data.s(t.getAsJsonObject(), "list_id"));
            c.addProperty("type_name", Data.s(t.getAsJsonObject(), "list_name"));
            classes.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "数据列表");
        o.addProperty("page", pg);
        o.addProperty("pagecount", Math.max(1, (list.size() + limit - 1) / limit));
        o.addProperty("limit", String.valueOf(limit));
        o.addProperty("total", list.size());
        o.add("list", items);
        o.add("class", classes);
        return o;
    }

    /** The config's parse URL: a URL of this server's media plays as it is; others cannot be parsed. */
    private String parse(String url) {
        JsonObject o = new JsonObject();
        if (url.contains("/media/")) {
            o.addProperty("code", 200);
            o.addProperty("url", url);
        } else {
            o.addProperty("code", 404);
            o.addProperty("msg", "无法解析");
        }
        return o.toString();
    }

    private String invite(String code) {
        JsonObject u = data.userByInvite(code);
        return new String(StubServer.page("邀请", u == null ? "<p>邀请码无效</p>"
                : "<p>" + Data.s(u, "userName") + " 邀请你注册，邀请码 <b>" + code.toUpperCase(Locale.ROOT) + "</b></p>"), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- plugins

    /** A plugin (bean Plugin) for the site NAME: its scripts read the pages Sites serves. */
    static JsonObject plugin(String name) {
        String host = "{base}site/" + name;
        JsonObject o = new JsonObject();
        o.addProperty("title", name);
        o.addProperty("host", host);
        o.addProperty("imgUrl", "{base}img/" + name + ".png");
        o.addProperty("versionCode", 1);
        o.addProperty("isHome", true);
        JsonObject search = new JsonObject();
        search.addProperty("searchTitle", name);
        search.addProperty("url", host + "/search?wd=@SEARCH&page=@PAGE");
        search.addProperty("videosJS", Sites.listJs("searchVideos", false));
        o.add("searchVideosPlugin", search);
        JsonObject info = new JsonObject();
        info.addProperty("videoInfoJS", Sites.INFO_JS);
        info.addProperty("playersJS", Sites.PLAYS_JS);
        info.addProperty("downloadsJS", "");
        info.addProperty("videolikeJS", Sites.listJs("videosLike", false));
        info.addProperty("analysisJS", "");
        o.add("videoInfoPluginfo", info);
        JsonObject home = new JsonObject();
        home.addProperty("url", host + "/");
        home.addProperty("bannerHomeJS", Sites.BANNER_JS);
        JsonArray homeJs = new JsonArray();
        homeJs.add(Sites.listJs("videos", true));
        home.add("videosJS", homeJs);
        o.add("videoHomePlugin", home);
        JsonArray lists = new JsonArray();
        for (String[] t : new String[][]{{"1", "电影"}, {"2", "电视剧"}, {"3", "动漫"}}) {
            JsonObject vp = new JsonObject();
            vp.addProperty("typeTitle", t[1]);
            vp.addProperty("url", host + "/type/" + t[0] + "/1.html");
            JsonArray filters = new JsonArray();
            filters.add(Sites.FILTERS_JS);
            vp.add("filtersJS", filters);
            vp.addProperty("videosJS", Sites.listJs("videos", true));
            vp.add("rewriteUrl", new JsonArray());
            lists.add(vp);
        }
        o.add("videosPlugins", lists);
        return o;
    }
}
