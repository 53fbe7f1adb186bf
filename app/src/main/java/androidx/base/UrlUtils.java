package androidx.base;

/**
 * Addresses as sources give them.
 */
public class UrlUtils {

    /** A scheme-relative address ("//host/path") gets http; any other comes back as it is. */
    public static String fixUrl(String url) {
        return url.startsWith("//") ? "http:" + url : url;
    }
}
