package util;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Speed values in KB/s (the dashboard's unit) as text.
 */
public class CreditConverter {
    /** The dial's centre number. */
    public static final DecimalFormat converter = new DecimalFormat("0");

    /** e.g. 512 gives "512 KB/s", 1536 gives "1.50 MB/s". */
    public static String convert(int kb) {
        if (kb >= 1024) {
            return String.format(Locale.US, "%.2f MB/s", kb / 1024f);
        }
        return kb + " KB/s";
    }
}
