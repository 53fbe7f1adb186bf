package com.xigua.p2p;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the Xigua P2P engine. A task is a link given as GBK bytes (e.g. ftp://host/dir/a.mp4);
 * while started, this machine serves it at http://127.0.0.1:port/&lt;last path segment&gt;, fetched
 * over http from the link's own host and path (no P2P network here). Range requests pass through.
 */
public class P2PClass {

    public static int port = 8083;

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, String> sources = new ConcurrentHashMap<>();
    private final Map<String, Integer> started = new ConcurrentHashMap<>();
    private ServerSocket server;
    private int nextId = 1;

    private static Uri uri(byte[] link) {
        return Uri.parse(new String(link, Charset.forName("GBK")));
    }

    public int P2Pdoxadd(byte[] link) {
        add(uri(link));
        return 0;
    }

    /** Keeps the link's http source under its name; returns the name. */
    private String add(Uri uri) {
        String name = uri.getLastPathSegment();
        sources.put(name, uri.buildUpon().scheme("http").build().toString());
        return name;
    }

    /** Starts serving the task; returns its id. */
    public synchronized int P2Pdoxstart(byte[] link) {
        String name = add(uri(link));
        Integer id = started.get(name);
        if (id == null) {
            id = nextId++;
            started.put(name, id);
        }
        if (server == null) {
            try {
                server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
                Thread t = new Thread(this::accept, "p2p-stand-in");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                server = null;
            }
        }
        return id;
    }

    public int P2Pdoxpause(byte[] link) {
        started.remove(uri(link).getLastPathSegment());
        return 0;
    }

    public int P2Pdoxdel(byte[] link) {
        String name = uri(link).getLastPathSegment();
        started.remove(name);
        sources.remove(name);
        return 0;
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; OutputStream out = s.getOutputStream()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] requestLine = in.readLine().split(" ");
            String range = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("range:")) range = line.substring(6).trim();
            }
            String name = Uri.parse("http://127.0.0.1" + requestLine[1]).getLastPathSegment();
            String source = name == null || !started.containsKey(name) ? null : sources.get(name);
            if (source == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            Request.Builder request = new Request.Builder().url(source);
            if (range != null) request.header("Range", range);
            try (Response response = client.newCall(request.build()).execute()) {
                StringBuilder head = new StringBuilder("HTTP/1.1 " + response.code() + " " + response.message() + "\r\n");
                for (String h : new String[]{"Content-Type", "Content-Length", "Content-Range", "Accept-Ranges"}) {
                    if (response.header(h) != null) head.append(h).append(": ").append(response.header(h)).append("\r\n");
                }
                out.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(requestLine[0])) {
                    InputStream body = response.body().byteStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = body.read(buf)) != -1) out.write(buf, 0, n);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the player went away or the source failed: the connection just closes
        }
    }
}
