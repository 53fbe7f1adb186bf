package androidx.base;

/** Url fix-up: trims the address and gives scheme-relative ("//host/...") addresses http. */
public class on {

    public static String c(String url) {
        String fixed = url.trim();
        if (fixed.startsWith("//")) {
            fixed = "http:" + fixed;
        }
        return fixed;
    }
}
