/*
 * Stand-in for the media and file hosts: a small video file, an m3u8 playlist with three TS
 * segments, files served with HTTP Range for the multi-block download, an update apk, poster
 * images and the speed-test file (download of a chosen size, upload by POST). All bytes are
 * generated, so a client can check what it received: byte i of a file is Media.byteAt(seed, i).
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

final class Media {
    static final int TS_PACKETS = 32;

    private Media() {
    }

    /** Byte i of a generated file with the given seed. */
    static int byteAt(int seed, long i) {
        return (int) ((i * 31 + (i >> 8) + seed) & 0xff);
    }

    /** Fails the request once: media gets half its body and then a closed connection, other paths no answer. */
    static void drop(StubServer.Req r) throws IOException {
        if (isMedia(r.path)) serve(r, true);
    }

    static boolean isMedia(String path) {
        return path.startsWith("/media/") || path.startsWith("/files/") || path.startsWith("/speed")
                || path.endsWith(".iso") || path.startsWith("/img/");
    }

    static void serve(StubServer.Req r) throws IOException {
        serve(r, false);
    }

    private static void serve(StubServer.Req r, boolean truncate) throws IOException {
        String path = r.path;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/speed") || path.endsWith(".iso")) {
            if ("POST".equals(r.method) || "PUT".equals(r.method)) {
                long n = 0;
                byte[] buf = new byte[65536];
                InputStream in = r.ex.getRequestBody();
                for (int k; (k = in.read(buf)) > 0; ) n += k;
                StubServer.send(r.ex, 200, "application/json", ("{\"received\":" + n + "}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String size = r.p("size");
            if (size == null) size = path.endsWith(".iso") ? name.substring(0, name.length() - 4) : name;
            generated(r, "application/octet-stream", parseSize(size, 1 << 20), 7, null, true, truncate);
        } else if (path.equals("/media/video.mp4")) {
            generated(r, "video/mp4", 8192, 3, mp4Header(), true, truncate);
        } else if (path.equals("/media/playlist.m3u8")) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
            if (r.p("key") != null) m3u8.append("#EXT-X-KEY:METHOD=AES-128,URI=\"").append(r.base).append("media/key.bin\"\n");
            for (int k = 0; k < 3; k++) m3u8.append("#EXTINF:4.0,\n").append(r.base).append("media/seg").append(k).append(".ts\n");
            m3u8.append("#EXT-X-ENDLIST\n");
            fixed(r, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8), truncate);
        } else if (path.matches("/media/seg[0-2]\\.ts")) {
            fixed(r, "video/mp2t", ts(name.charAt(3) - '0'), truncate);
        } else if (path.equals("/media/key.bin")) {
            fixed(r, "application/octet-stream", "0123456789abcdef".getBytes(StandardCharsets.US_ASCII), truncate);
        } else if (path.startsWith("/files/")) {
            long size = parseSize(r.p("size"), name.endsWith(".apk") ? 65536 : 262144);
            generated(r, "application/octet-stream", size, 11, null, !name.startsWith("norange"), truncate);
        } else if (path.startsWith("/img/")) {
            fixed(r, "image/png", png(name), truncate);
        } else {
            StubServer.send(r.ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** "100M", "512K", "2048" or "100M.iso" → bytes. */
    static long parseSize(String s, long dflt) {
        if (s == null || s.isEmpty()) return dflt;
        s = s.toUpperCase(Locale.ROOT);
        long unit = s.endsWith("K") ? 1024 : s.endsWith("M") ? 1 << 20 : s.endsWith("G") ? 1L << 30 : 1;
        try {
            return Long.parseLong(unit == 1 ? s : s.substring(0, s.length() - 1)) * unit;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static void fixed(StubServer.Req r, String type, byte[] bytes, boolean truncate) throws IOException {
        generated(r, type, bytes.length, 0, bytes, true, truncate);
    }

    /**
     * Sends a file whose bytes are head (if given, for its length) and then generated ones; with
     * ranges on it honours "Range: bytes=a-b" (206) and says Accept-Ranges.
     */
    private static void generated(StubServer.Req r, String type, long size, int seed, byte[] head, boolean ranges,
                                  boolean truncate) throws IOException {
        long from = 0, to = size - 1;
        int status = 200;
        String range = r.header("Range");
        if (ranges) r.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (ranges && range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            if (ab[0].isEmpty()) {
                from = Math.max(0, size - Long.parseLong(ab[1].trim()));
            } else {
                from = Long.parseLong(ab[0].trim());
                if (!ab[1].isEmpty()) to = Math.min(to, Long.parseLong(ab[1].trim()));
            }
            if (from > to || from >= size) {
                r.ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                StubServer.send(r.ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            r.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        long length = to - from + 1;
        r.ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(r.method)) {
            r.ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            r.ex.sendResponseHeaders(status, -1);
            return;
        }
        r.ex.sendResponseHeaders(status, length);
        long end = truncate ? from + length / 2 : to + 1;
        byte[] buf = new byte[65536];
        OutputStream out = r.ex.getResponseBody();
        try {
            for (long pos = from; pos < end; ) {
                int n = (int) Math.min(buf.length, end - pos);
                for (int k = 0; k < n; k++) {
                    long i = pos + k;
                    buf[k] = (byte) (head != null && i < head.length ? head[(int) i] : byteAt(seed, i));
                }
                out.write(buf, 0, n);
                pos += n;
            }
            out.flush();
        } catch (IOException e) {
            return; // the client went away (a paused or cancelled download)
        }
        if (!truncate) out.close();
    }

    /** ftyp, free and the mdat box header of an MP4 file; generated bytes fill the mdat. */
    private static byte[] mp4Header() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        box(b, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
        box(b, "free", new byte[0]);
        int mdat = 8192 - b.size();
        b.write(mdat >>> 24);
        b.write(mdat >>> 16);
        b.write(mdat >>> 8);
        b.write(mdat);
        b.writeBytes("mdat".getBytes(StandardCharsets.ISO_8859_1));
        return b.toByteArray();
    }

    private static void box(ByteArrayOutputStream b, String type, byte[] payload) {
        int size = 8 + payload.length;
        b.write(size >>> 24);
        b.write(size >>> 16);
        b.write(size >>> 8);
        b.write(size);
        b.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
        b.writeBytes(payload);
    }

    /** A TS segment: TS_PACKETS null packets (sync 0x47, PID 0x1FFF) whose payload tells the segment. */
    private static byte[] ts(int segment) {
        byte[] ts = new byte[188 * TS_PACKETS];
        for (int p = 0; p < TS_PACKETS; p++) {
            int o = p * 188;
            ts[o] = 0x47;
            ts[o + 1] = 0x1f;
            ts[o + 2] = (byte) 0xff;
            ts[o + 3] = (byte) (0x10 | (p & 0x0f));
            for (int k = 4; k < 188; k++) ts[o + k] = (byte) byteAt(segment, k);
        }
        return ts;
    }

    /** A small solid-colour PNG; the colour follows the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(12, 16, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 12; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
