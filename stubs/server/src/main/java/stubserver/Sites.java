/*
 * Stand-in for the video sites the plugins scrape: plain HTML pages under /site/NAME/ (home with
 * a banner, type lists with filters and paging, a detail page with play groups and related
 * videos, search), built from the shipped videos, and the plugin scripts that read them and hand
 * JSON to the app's "feifeivideo" JavaScript interface.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the HTML for /site/NAME/... by splitting the rest of the path. vod/ID.html gives a detail
 * page with play groups and same-type videos, or null for an unknown id. type/TYPE/PAGE.html gives
 * a genre filter bar and one page by time; search gives a page of matches for wd; anything else
 * gives three hot banners and all videos. The {base} placeholders are swapped by StubServer.route.
 * The classes written here (vods, banner, filters, play, next, poster, info) are what the script
 * constants query, so they must change together.
 */
final class Sites {
    static final int PER_PAGE = 4;

    private Sites() {
    }

    /** Script reading the ul.vods list into {videos:[...]} for the interface method given. */
    static String listJs(String method, boolean paged) {
        return "(function(){var v=[];var as=document.querySelectorAll('ul.vods li a');var host=document.body.getAttribute('data-host');"
                + "for(var i=0;i<as.length;i++){var a=as[i];v.push({title:a.textContent,url:a.getAttribute('href'),host:host,"
                + "imgUrl:a.getAttribute('data-img'),remarks:a.getAttribute('data-remarks'),score:a.getAttribute('data-score'),"
                + "subtitle:a.getAttribute('data-subtitle')});}var r={videos:v,arrangementSize:3};"
                + (paged ? "var n=document.querySelector('a.next');if(n)r.next_page_url=n.getAttribute('href');r.perpage=" + PER_PAGE + ";" : "")
                + "feifeivideo." + method + "(JSON.stringify(r));})();";
    }

    static final String BANNER_JS = "(function(){var v=[];var as=document.querySelectorAll('div.banner a');var host=document.body.getAttribute('data-host');"
            + "for(var i=0;i<as.length;i++)v.push({title:as[i].textContent,url:as[i].getAttribute('href'),imgUrl:as[i].getAttribute('data-img'),host:host});"
            + "feifeivideo.bannerVideos(JSON.stringify({bannerVideos:v}));})();";
    static final String FILTERS_JS = "(function(){var f=[];var as=document.querySelectorAll('div.filters a');"
            + "for(var i=0;i<as.length;i++)f.push({title:as[i].textContent,url:as[i].getAttribute('href'),highlight:as[i].className=='on'});"
            + "feifeivideo.filters(JSON.stringify({filters:f}));})();";
    static final String INFO_JS = "(function(){var h=document.querySelector('h1');var img=document.querySelector('img.poster');"
            + "var inf=document.querySelector('div.info');feifeivideo.info(JSON.stringify({title:h?h.textContent:'',"
            + "imgUrl:img?img.getAttribute('src'):'',info:inf?inf.textContent:'',infoHtml:inf?inf.innerHTML:''}));})();";
    static final String PLAYS_JS = "(function(){var p=[];var ds=document.querySelectorAll('div.play');for(var i=0;i<ds.length;i++){"
            + "var as=ds[i].querySelectorAll('a');var ps=[];for(var j=0;j<as.length;j++)ps.push({title:as[j].textContent,"
            + "url:as[j].getAttribute('href'),snifferType:0});p.push({title:ds[i].getAttribute('data-title'),isDown:false,players:ps});}"
            + "feifeivideo.plays(JSON.stringify({plays:p}));})();";

    static String page(Data data, String path, StubServer.Req r) {
        String[] parts = path.substring("/site/".length()).split("/");
        String name = parts[0];
        String site = "{base}site/" + name;
        StringBuilder b = new StringBuilder();
        if (parts.length >= 3 && parts[1].equals("vod")) {
            JsonObject v = data.video(parts[2].replace(".html", ""));
            if (v == null) return null;
            String id = Data.s(v, "id");
            b.append("<h1>").append(Data.s(v, "title")).append("</h1><img class=\"poster\" src=\"{base}img/").append(id).append(".png\">")
                    .append("<div class=\"info\"><p>").append(Data.s(v, "year")).append(" ").append(Data.s(v, "area")).append(" ")
                    .append(Data.s(v, "genre")).append("</p><p>").append(Data.s(v, "content")).append("</p></div><div class=\"plays\">");
            for (JsonElement g : v.getAsJsonArray("plays")) {
                b.append("<div class=\"play\" data-title=\"").append(Data.s(g.getAsJsonObject(), "title")).append("\">");
                for (JsonElement p : g.getAsJsonObject().getAsJsonArray("players")) {
                    b.append("<a href=\"").append(Data.s(p.getAsJsonObject(), "url")).append("\">").append(Data.s(p.getAsJsonObject(), "title")).append("</a>");
                }
                b.append("</div>");
            }
            b.append("</div><h2>相关推荐</h2>");
            List<JsonObject> like = new ArrayList<>(data.ofType(Data.s(v, "type")));
            like.remove(v);
            list(b, site, like);
        } else if (parts.length >= 4 && parts[1].equals("type")) {
            String type = parts[2], genre = r.p("genre", Data.ALL);
            int page = Integer.parseInt(parts[3].replace(".html", ""));
            String query = genre.equals(Data.ALL) ? "" : "?genre=" + genre;
            b.append("<div class=\"filters\">");
            List<String> genres = new ArrayList<>(List.of(Data.ALL));
            data.root.getAsJsonObject("filters").getAsJsonArray("type_expansion").forEach(g -> genres.add(g.getAsString()));
            for (String g : genres) {
                b.append("<a href=\"").append(site).append("/type/").append(type).append("/1.html")
                        .append(g.equals(Data.ALL) ? "" : "?genre=" + g).append("\"").append(g.equals(genre) ? " class=\"on\"" : "").append(">").append(g).append("</a>");
            }
            b.append("</div>");
            List<JsonObject> all = data.filter(type, genre, null, null, null, "time");
            list(b, site, Data.page(all, page, PER_PAGE));
            // With PER_PAGE 4 and 9 matches, pages 1 and 2 get a next link and page 3 does not,
            // since 12 is not below 9.
            if (page * PER_PAGE < all.size()) {
                b.append("<a class=\"next\" href=\"").append(site).append("/type/").append(type).append("/").append(page + 1).append(".html").append(query).append("\">下一页</a>");
            }
        } else if (parts.length >= 2 && parts[1].equals("search")) {
            List<JsonObject> found = data.search(r.p("wd", ""));
            int page = r.i("page", 1);
            list(b, site, Data.page(found, page, PER_PAGE));
        } else {
            List<JsonObject> hot = data.filter(null, null, null, null, null, "hot");
            b.append("<div class=\"banner\">");
            for (JsonObject v : Data.page(hot, 1, 3)) {
                b.append("<a href=\"").append(site).append("/vod/").append(Data.s(v, "id")).append(".html\" data-img=\"{base}img/")
                        .append(Data.s(v, "id")).append("_max.png\">").append(Data.s(v, "title")).append("</a>");
            }
            b.append("</div>");
            list(b, site, data.filter(null, null, null, null, null, "time"));
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body data-host=\"" + site + "\">"
                + b + "</body></html>";
    }

    private static void list(StringBuilder b, String site, List<JsonObject> videos) {
        b.append("<ul class=\"vods\">");
        for (JsonObject v : videos) {
            String id = Data.s(v, "id");
            b.append("<li><a href=\"").append(site).append("/vod/").append(id).append(".html\" data-img=\"{base}img/").append(id)
                    .append(".png\" data-remarks=\"").append(Data.s(v, "remarks")).append("\" data-score=\"").append(Data.s(v, "score"))
                    .append("\" data-subtitle=\"").append(Data.s(v, "subtitle")).append("\">").append(Data.s(v, "title")).append("</a></li>");
        }
        b.append("</ul>");
    }
}
