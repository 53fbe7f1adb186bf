package androidx.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time, as a number and as text.
 */
public class m90 {

    /** Milliseconds since the epoch. */
    public static long g() {
        return System.currentTimeMillis();
    }

    /** Date and time, e.g. "2024-05-01 13:45:10". */
    public static String o() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** Today's date, e.g. "2024-05-01". */
    public static String p() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
