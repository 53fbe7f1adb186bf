package androidx.base;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Hash helper: the md5 of a string as 32 hex digits (cache keys). */
public class un {

    public static String f(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, digest.digest(str.getBytes("UTF-8"))));
        } catch (Exception e) {
            return str;
        }
    }
}
