/*
 * Stand-in for the app's own API host (MeijuniaoApi: form POST or GET to "/" with
 * service=App.X.Y). Every answer is {"ret":200,"data":...,"msg":""}; a refused request is
 * {"ret":4xx,"data":null,"msg":"..."}. The session token is the userToken a login or register
 * returned, sent as field/header "token", "Authorization: Bearer", or the cookie "token" these
 * answers set.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AppApi {
    private final Data data;
    private final ThreadLocal<List<String>> cookie = new ThreadLocal<>();

    AppApi(Data data) {
        this.data = data;
    }

    /** Thrown to answer with an error envelope. */
    static final class Refused extends RuntimeException {
        final int ret;

        Refused(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    static String ok(JsonElement dataValue) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", 200);
        o.add("data", dataValue == null ? JsonNull.INSTANCE : dataValue);
        o.addProperty("msg", "");
        return o.toString();
    }

    static String error(int ret, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.add("data", JsonNull.INSTANCE);
        o.addProperty("msg", msg);
        return o.toString();
    }

    List<String> takeCookie() {
        List<String> c = cookie.get();
        cookie.remove();
        return c;
    }

    String call(String service, StubServer.Req r) {
        try {
            return ok(answer(service.trim().toLowerCase(Locale.ROOT), service, r));
        } catch (Refused e) {
            return error(e.ret, e.getMessage());
        }
    }

    private JsonElement answer(String service, String asSent, StubServer.Req r) {
        switch (service) {
            case "app.app.info": return new JsonPrimitive("hello world");
            case "app.app.app": return app();
            case "app.app.adurls": return data.array("adUrls");
            case "app.user.userregisterphone": return sendSms(r);
            case "app.user.register": return register(r);
            case "app.user.login": return login(r);
            case "app.user.forgetpassword": return forgetPassword(r);
            case "app.user.logout": user(r); data.revokeToken(r.token()); setCookie(""); return new JsonPrimitive(true);
            case "app.user.getinvitecode": case "app.user.checktokens": return data.apiUser(user(r), r.token());
            case "app.user.getinviteusers": return inviteUsers(r);
            case "app.vod.homevideos": return homeVideos();
            case "app.vod.type_videos": return typeVideos();
            case "app.vod.type_home_videos": return typeHomeVideos(r.p("list_id"));
            case "app.vod.videos": return videos(r);
            case "app.vod.video": return video(r.p("id"));
            case "app.vod.search": return search(r);
            case "app.vod.searchhot": return strings(data.hotWords());
            case "app.vod.insertrequest": return insertRequest(r.p("content"));
            case "app.vod.vodupdate": return vodUpdate(r);
            case "app.vod.maintypes": return mainTypes();
            case "app.special.getspecials": return specials(r);
            case "app.special.getspecial": return special(r.p("id"));
            case "app.plugin.publicsplugin": return publicPlugins(r.i("versionCode", 0));
            case "app.plugin.mixedplugin": case "app.plugin.webplugins": return webPlugins("mixedPlugins");
            case "app.plugin.webplugins2": return webPlugins("webPlugins");
            case "app.danmaku.getdanmakus": return danmakus(r);
            case "app.danmaku.adddanmaku": return addDanmaku(r);
            default: throw new Refused(400, "非法请求：服务" + asSent + "不存在");
        }
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    private JsonElement app() {
        JsonObject app = data.root.getAsJsonObject("app").deepCopy();
        app.addProperty("time", Data.now());
        return app;
    }

    // ---------------------------------------------------------------- users

    private JsonObject user(StubServer.Req r) {
        JsonObject u = data.userByToken(r.token());
        if (u == null) throw new Refused(401, "登录已失效，请重新登录");
        return u;
    }

    private void setCookie(String token) {
        cookie.set(Collections.singletonList("token=" + token + "; Path=/"));
    }

    private JsonObject loggedIn(JsonObject u) {
        String token = data.issueToken(u);
        synchronized (data) {
            u.addProperty("userLogtime", Data.now());
            u.addProperty("userHits", Data.l(u, "userHits") + 1);
        }
        setCookie(token);
        return data.apiUser(u, token);
    }

    private static String phone(StubServer.Req r) {
        String phone = r.p("phone", "").trim();
        if (!phone.matches("1\\d{10}")) throw new Refused(400, "手机号格式错误");
        return phone;
    }

    /** type 1 = register, 2 = reset password; the code is kept, never sent back. */
    private JsonElement sendSms(StubServer.Req r) {
        String phone = phone(r);
        String type = r.p("type", "1");
        boolean known = data.userByName(phone) != null;
        if (type.equals("1") && known) throw new Refused(400, "该手机号已注册");
        if (type.equals("2") && !known) throw new Refused(400, "该手机号未注册");
        String code = data.issueSms(phone, type);
        System.out.println("stub server: SMS code for " + phone + " is " + code);
        return new JsonPrimitive("验证码已发送");
    }

    private JsonElement register(StubServer.Req r) {
        String phone = phone(r);
        String password = r.p("password", "");
        if (password.isEmpty()) throw new Refused(400, "请输入密码");
        if (data.userByName(phone) != null) throw new Refused(400, "该手机号已注册");
        if (!data.checkSms(phone, "1", r.p("verifyCode"))) throw new Refused(400, "验证码错误");
        String invite = r.p("inviteCode", "").trim();
        JsonObject from = invite.isEmpty() ? null : data.userByInvite(invite);
        if (!invite.isEmpty() && from == null) throw new Refused(400, "邀请码不存在");
        return loggedIn(data.addUser(phone, password, from == null ? null : Data.s(from, "inviteCode")));
    }

    private JsonElement login(StubServer.Req r) {
        JsonObject u = data.userByName(r.p("name", "").trim());
        if (u == null) throw new Refused(400, "用户不存在");
        if (!Data.s(u, "password").equals(r.p("password", ""))) throw new Refused(400, "密码错误");
        return loggedIn(u);
    }

    private JsonElement forgetPassword(StubServer.Req r) {
        String phone = phone(r);
        JsonObject u = data.userByName(phone);
        if (u == null) throw new Refused(400, "该手机号未注册");
        if (r.p("password", "").isEmpty()) throw new Refused(400, "请输入密码");
        if (!data.checkSms(phone, "2", r.p("verifyCode"))) throw new Refused(400, "验证码错误");
        synchronized (data) {
            u.addProperty("password", r.p("password"));
        }
        data.revokeTokens(u);
        return new JsonPrimitive("密码已重置");
    }

    private JsonElement inviteUsers(StubServer.Req r) {
        JsonObject me = user(r);
        JsonArray out = new JsonArray();
        for (JsonObject u : data.invitedBy(me)) out.add(data.apiUser(u, null));
        return out;
    }

    // ---------------------------------------------------------------- videos

    private JsonElement homeVideos() {
        JsonArray out = new JsonArray();
        List<JsonObject> hot = data.filter(null, null, null, null, null, "hot");
        out.add(Data.bannerRow(Data.page(hot, 1, 4), Data.MJ_HOST));
        for (JsonElement t : data.array("types")) {
            JsonObject type = t.getAsJsonObject();
            List<JsonObject> list = data.filter(Data.s(type, "list_id"), null, null, null, null, "time");
            out.add(Data.titleRow(Data.s(type, "list_name"), Data.s(type, "list_id"), Data.ALL));
            out.addAll(Data.videoRows(Data.page(list, 1, 6), Data.MJ_HOST));
        }
        for (JsonElement sp : data.array("specials")) out.add(data.specialRow(sp.getAsJsonObject()));
        return out;
    }

    private JsonElement typeVideos() {
        JsonArray out = new JsonArray();
        for (JsonElement t : data.array("types")) {
            JsonObject type = t.getAsJsonObject();
            out.add(Data.titleRow(Data.s(type, "list_name") + "·热播", Data.s(type, "list_id"), Data.ALL));
            out.addAll(Data.videoRows(Data.page(data.filter(Data.s(type, "list_id"), null, null, null, null, "hot"), 1, 6), Data.MJ_HOST));
        }
        return out;
    }

    private JsonElement typeHomeVideos(String listId) {
        if (data.type(listId) == null) throw new Refused(400, "分类不存在");
        JsonArray out = new JsonArray();
        List<JsonObject> all = data.filter(listId, null, null, null, null, "hot");
        out.add(Data.bannerRow(Data.page(all, 1, 3), Data.MJ_HOST));
        for (JsonElement g : data.root.getAsJsonObject("filters").getAsJsonArray("type_expansion")) {
            List<JsonObject> list = data.filter(listId, g.getAsString(), null, null, null, "time");
            if (list.isEmpty()) continue;
            out.add(Data.titleRow(g.getAsString(), listId, g.getAsString()));
            out.addAll(Data.videoRows(Data.page(list, 1, 6), Data.MJ_HOST));
        }
        return out;
    }

    private JsonElement videos(StubServer.Req r) {
        String listId = r.p("list_id", "");
        String order = r.p("order", "hot");
        int page = r.i("page", 1), perpage = r.i("perpage", 24);
        JsonArray out = new JsonArray();
        if (page == 1) {
            Map<String, String> current = new HashMap<>();
            current.put("type", listId);
            current.put("type_expansion", r.p("type", Data.ALL));
            current.put("year", r.p("year", Data.ALL));
            current.put("area", r.p("area", Data.ALL));
            current.put("language", r.p("language", Data.ALL));
            current.put("order", order);
            for (JsonElement g : data.filterGroups(current)) {
                JsonObject row = Data.row(3);
                row.add("filters", g);
                out.add(row);
            }
        }
        List<JsonObject> list = data.filter(listId, r.p("type"), r.p("year"), r.p("area"), r.p("language"), order);
        out.addAll(Data.videoRows(Data.page(list, page, perpage), Data.MJ_HOST));
        return out;
    }

    private JsonElement video(String id) {
        JsonObject v = data.video(id);
        if (v == null) throw new Refused(404, "视频不存在");
        data.hit(v);
        return data.vodPlayers(v, Data.MJ_HOST);
    }

    private JsonElement search(StubServer.Req r) {
        String keyword = r.p("search", "");
        int page = r.i("page", 1), perpage = r.i("perpage", 24);
        JsonArray out = new JsonArray();
        if (page == 1 && !keyword.trim().isEmpty()) {
            for (JsonElement sp : data.array("specials")) {
                if (Data.s(sp.getAsJsonObject(), "title").contains(keyword.trim())) out.add(data.specialRow(sp.getAsJsonObject()));
            }
        }
        out.addAll(Data.videoRows(data.searchPage(keyword, page, perpage), Data.MJ_HOST));
        return out;
    }

    /** Stores a requested title; a known title or a repeated request says so. */
    private JsonElement insertRequest(String content) {
        if (content == null || content.trim().isEmpty()) throw new Refused(400, "请输入片名");
        content = content.trim();
        synchronized (data) {
            for (JsonObject q : data.requests) if (Data.s(q, "request_content").equalsIgnoreCase(content)) {
                JsonObject again = q.deepCopy();
                again.addProperty("request_message", "已有人求过此片，请耐心等待");
                return again;
            }
            boolean known = !data.search(content).isEmpty();
            JsonObject q = new JsonObject();
            q.addProperty("request_id", data.requests.size() + 1);
            q.addProperty("request_content", content);
            q.addProperty("request_message", known ? "本站已有此片，请搜索观看" : "求片已提交");
            q.addProperty("request_status", known ? 1 : 0);
            q.addProperty("request_addtime", Data.now());
            q.addProperty("request_updatetime", Data.now());
            data.requests.add(q);
            return q;
        }
    }

    /** Of the given comma-separated ids, those whose video changed after updateTime (seconds). */
    private JsonElement vodUpdate(StubServer.Req r) {
        long since = 0;
        try {
            since = Long.parseLong(r.p("updateTime", "0").trim());
        } catch (NumberFormatException ignored) {
        }
        if (since > 100000000000L) since /= 1000;
        List<String> out = new ArrayList<>();
        for (String id : r.p("vodIds", "").split(",")) {
            JsonObject v = data.video(id.trim());
            if (v != null && Data.l(v, "time") > since) out.add(id.trim());
        }
        return strings(out);
    }

    private JsonElement mainTypes() {
        JsonArray out = new JsonArray();
        for (JsonElement t : data.array("types")) {
            JsonObject o = t.getAsJsonObject().deepCopy();
            o.addProperty("list_pid", "0");
            out.add(o);
        }
        return out;
    }

    private JsonElement specials(StubServer.Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement sp : data.array("specials")) all.add(sp.getAsJsonObject());
        all.sort((a, b) -> Long.compare(Data.l(b, "addTime"), Data.l(a, "addTime")));
        JsonArray out = new JsonArray();
        for (JsonObject sp : Data.page(all, r.i("page", 1), r.i("perpage", 10))) out.add(data.special(sp, Data.MJ_HOST));
        return out;
    }

    private JsonElement special(String id) {
        JsonObject sp = data.specialById(id);
        if (sp == null) throw new Refused(404, "专题不存在");
        return data.special(sp, Data.MJ_HOST);
    }

    // ---------------------------------------------------------------- plugins, danmaku

    /** Public plugins this app version may install. */
    private JsonElement publicPlugins(int versionCode) {
        JsonArray out = new JsonArray();
        for (JsonElement p : data.array("publicPlugins")) {
            if (Data.l(p.getAsJsonObject(), "minAppVersion") > versionCode) continue;
            JsonObject o = p.getAsJsonObject().deepCopy();
            o.remove("minAppVersion");
            o.addProperty("status", 0);
            out.add(o);
        }
        return out;
    }

    private JsonElement webPlugins(String key) {
        List<JsonElement> list = new ArrayList<>();
        data.array(key).forEach(list::add);
        if (key.equals("webPlugins")) list.sort((a, b) -> Long.compare(Data.l(a.getAsJsonObject(), "order"), Data.l(b.getAsJsonObject(), "order")));
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("webPlugins", a);
        return o;
    }

    private long userId(StubServer.Req r) {
        JsonObject u = data.userByToken(r.token());
        return u == null ? 0 : Data.l(u, "userID");
    }

    /** The danmaku of the next 20 s: playTime is the position + 1000 ms the player sends. */
    private JsonElement danmakus(StubServer.Req r) {
        long from = Math.max(0, Long.parseLong(r.p("playTime", "1000")) - 1000);
        JsonArray out = new JsonArray();
        for (JsonObject d : data.danmakus(r.p("url", ""), r.p("tag", ""), from, from + 20000)) out.add(d);
        return out;
    }

    private JsonElement addDanmaku(StubServer.Req r) {
        String content = r.p("content", "").trim();
        if (content.isEmpty()) throw new Refused(400, "弹幕内容不能为空");
        if (content.length() > 50) throw new Refused(400, "弹幕太长");
        if (r.p("url", "").isEmpty()) throw new Refused(400, "缺少视频地址");
        long time = Math.max(0, Long.parseLong(r.p("playTime", "1000")) - 1000);
        return data.addDanmaku(r.p("url"), r.p("tag", ""), content, time, userId(r));
    }
}
