package androidx.base;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Thunder links: "thunder://" + Base64("AA" + url + "ZZ").
 */
public class op0 {
    private static final op0 INSTANCE = new op0();

    public static op0 C() {
        return INSTANCE;
    }

    /**
     * The url a thunder link wraps; text that is not such a link comes back unchanged.
     */
    public String W(String thunderUrl) {
        if (!thunderUrl.toLowerCase().startsWith("thunder://")) {
            return thunderUrl;
        }
        String decoded = new String(Base64.decode(thunderUrl.substring(10).trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        if (decoded.startsWith("AA") && decoded.endsWith("ZZ")) {
            decoded = decoded.substring(2, decoded.length() - 2);
        }
        return decoded;
    }
}
