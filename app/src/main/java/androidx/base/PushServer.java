/*
 * Runs a minimal HTTP/1.1 server on a ServerSocket: start binds a port and spawns a daemon accept
 * loop, and each connection gets its own thread that parses one request, answers it and closes.
 * POSTs under /action become a PushEvent of type 1 on the default EventBus, and other paths are
 * served from raw resources. getInstance returns null until init is called, and getAddress reports
 * the port actually bound.
 */
package androidx.base;

import android.app.Application;

import com.github.teltezo.app.R;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Local push server: a phone or PC on the same network opens its page (raw/index with its
 * scripts and styles) and sends to the app; each POST to /action is posted as a PushEvent.
 */
public class PushServer {
    private static PushServer instance;

    private final Application app;
    private ServerSocket serverSocket;
    /**
     * Holds 8899 until start binds, then the port actually bound.
     */
    private int port = 8899;

    private PushServer(Application app) {
        this.app = app;
    }

    public static void init(Application app) {
        instance = new PushServer(app);
    }

    public static PushServer getInstance() {
        return instance;
    }

    /** The server's address; true gives the loopback one, false the one other devices use. */
    public String getAddress(boolean local) {
        return "http://" + (local ? "127.0.0.1" : lanAddress()) + ":" + port + "/";
    }

    /** Starts the server unless it runs, on the first free port from 8899 up. */
    public synchronized void start() {
        if (serverSocket != null) return;
        // Tries ports 8899 through 8998; a port in use throws and the next one is tried, and if
        // all fail the server stays off.
        for (int p = 8899; p < 8999 && serverSocket == null; p++) {
            try {
                serverSocket = new ServerSocket(p);
                port = p;
            } catch (IOException ignored) {
            }
        }
        if (serverSocket == null) return;
        // The loop gets its own reference, so after stop nulls the field, and a later start binds
        // anew, the old loop still sees its own closed socket.
        ServerSocket socket = serverSocket;
        Thread thread = new Thread(() -> accept(socket), "push-server");
        // Daemon, so the accept thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (serverSocket == null) return;
        try {
            // Closing makes the blocked accept throw, which ends the accept loop.
            serverSocket.close();
        } catch (IOException ignored) {
        }
        serverSocket = null;
    }

    private void accept(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                new Thread(() -> handle(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket client) {
        try (Socket socket = client) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // String.valueOf turns a missing request line into the text "null", so split never
            // gets null.
            String[] requestLine = String.valueOf(reader.readLine()).split(" ");
            int length = 0;
            for (String line; (line = reader.readLine()) != null && !line.isEmpty(); ) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    // 15 is the length of "content-length:".
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            char[] body = new char[length];
            // Content-Length counts bytes but the reader yields chars, so each char read is
            // weighed by its UTF-8 size: "aé" is 3 bytes (1 + 2), and each half of a surrogate
            // pair counts 2, giving 4 for the pair.
            for (int read = 0, bytes = 0; bytes < length; ) {
                int n = reader.read(body, read, length - read);
                if (n < 0) break;
                for (int i = read; i < read + n; i++) {
                    char c = body[i];
                    bytes += c < 0x80 ? 1 : c < 0x800 || Character.isSurrogate(c) ? 2 : 3;
                }
                read += n;
            }
            // A request line without a space falls back to the root path.
            String path = requestLine.length > 1 ? requestLine[1] : "/";
            OutputStream out = socket.getOutputStream();
            // Any POST whose path starts with /action posts the event, whatever its body holds.
            if ("POST".equals(requestLine[0]) && path.startsWith("/action")) {
                EventBus.getDefault().post(new PushEvent(1));
                respond(out, "200 OK", "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/") || path.startsWith("/index")) {
                respond(out, "200 OK", "text/html; charset=utf-8", raw(R.raw.index));
            } else if (path.startsWith("/jquery")) {
                respond(out, "200 OK", "application/javascript", raw(R.raw.jquery));
            } else if (path.startsWith("/script")) {
                respond(out, "200 OK", "application/javascript", raw(R.raw.script));
            } else if (path.startsWith("/style")) {
                respond(out, "200 OK", "text/css", raw(R.raw.style));
            } else if (path.startsWith("/ui")) {
                respond(out, "200 OK", "text/css", raw(R.raw.ui));
            } else {
                respond(out, "404 Not Found", "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private byte[] raw(int id) throws IOException {
        // Reads the whole resource into memory in 8 KB chunks.
        try (InputStream in = app.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        // Connection: close matches the single request handled per socket before the socket is
        // closed.
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    /**
     * Returns the first site-local IPv4 address found (10.x, 172.16-31.x, 192.168.x), falling back
     * to loopback when there is none or listing the interfaces fails.
     */
    private static String lanAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress() && address.isSiteLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "127.0.0.1";
    }
}
