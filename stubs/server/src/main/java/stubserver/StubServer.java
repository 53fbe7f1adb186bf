/*
 * Stand-in for the servers the programs talk to (the app's API host with service=App.X.Y, the
 * GuaApi/XiaoXiaoApi/NemoApi hosts, Douban, plugin JSON and plugin sites, the teltezo config and
 * update JSON, media and file hosts, the speed-test file host). One loopback HTTP server; the
 * answers are computed from the request and from data.json (see Data, AppApi, HostApis).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one HttpServer on the loopback address with a cached thread pool, sending every path to
 * handle. Each exchange becomes a Req, with the query and any urlencoded form put into params and
 * other non-media bodies kept raw. route then picks the App API for / or /index.php with service,
 * Media for media paths, and HostApis otherwise; a null answer from HostApis becomes a 404. Any
 * exception becomes a 500 with its message, and the exchange is closed in every case.
 */
public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Data data = new Data();
    private final AppApi appApi = new AppApi(data);
    private final HostApis hostApis = new HostApis(data);
    /** Paths under /drop/ that have already failed once. */
    private final Set<String> dropped = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts the server on the loopback interface; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last issued to a phone (what the user would read on the phone), or null. */
    public String smsCode(String phone) {
        return data.smsCode(phone);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server at " + server.baseUrl());
    }

    /** One request: method, path, query and form parameters, headers, raw body. */
    static final class Req {
        final String method, base, path;
        /** The path came under /drop/ (path is without that prefix). */
        final boolean drop;
        final Map<String, String> params = new LinkedHashMap<>();
        final HttpExchange ex;
        byte[] body = new byte[0];

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            drop = raw.startsWith("/drop/");
            path = drop ? raw.substring(5) : raw;
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (!"GET".equals(method) && !"HEAD".equals(method) && !Media.isMedia(path)) {
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } else {
                    body = ex.getRequestBody().readAllBytes();
                }
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(k), decode(v));
            }
        }

        String p(String name) {
            return params.get(name);
        }

        String p(String name, String dflt) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? dflt : v;
        }

        int i(String name, int dflt) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return dflt;
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The session token, sent as a form/query field, a header or a cookie. */
        String token() {
            String t = p("token");
            if (t == null) t = header("token");
            if (t == null) t = header("Authorization");
            if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
            String cookie = header("Cookie");
            if (t == null && cookie != null) {
                for (String c : cookie.split(";")) {
                    if (c.trim().startsWith("token=")) t = c.trim().substring(6);
                }
            }
            return t;
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            // The key is the path plus the raw query ("null" when there is none), so only the
            // first /drop/ request for each key fails through Media.drop. Media paths get half a
            // body and other paths get nothing before the close; repeats are routed normally.
            if (r.drop && dropped.add(r.path + "?" + ex.getRequestURI().getRawQuery())) {
                Media.drop(r);
                return;
            }
            route(r);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void route(Req r) throws IOException {
        String path = r.path;
        if (path.equals("/") || path.equals("/index.php")) {
            String service = r.p("service");
            if (service == null) {
                send(r.ex, 200, "text/html; charset=utf-8", page("stub server", "<p>stand-in server</p>"));
            } else {
                String json = appApi.call(service, r);
                List<String> cookie = appApi.takeCookie();
                if (cookie != null) r.ex.getResponseHeaders().put("Set-Cookie", cookie);
                sendJson(r, json);
            }
            return;
        }
        if (Media.isMedia(path)) {
            Media.serve(r);
            return;
        }
        String json = hostApis.call(r);
        if (json == null) {
            send(r.ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (json.startsWith("<")) {
            send(r.ex, 200, "text/html; charset=utf-8", json.replace("{base}", r.base).getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(r, json);
        }
    }

    static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void sendJson(Req r, String json) throws IOException {
        send(r.ex, 200, "application/json; charset=utf-8", json.replace("{base}", r.base).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
