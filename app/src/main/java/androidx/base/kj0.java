package androidx.base;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The request_key of GuaApi requests: the request JSON, Base64-encoded.
 */
public class kj0 {
    public static String f(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
