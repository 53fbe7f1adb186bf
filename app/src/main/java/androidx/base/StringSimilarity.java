package androidx.base;

/**
 * How alike two strings are, from 0 (nothing in common) to 1 (equal): one minus their edit
 * (Levenshtein) distance over the longer length.
 */
public class StringSimilarity {
    public static float similarity(String a, String b) {
        int max = Math.max(a.length(), b.length());
        if (max == 0) return 1f;
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) row[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + cost);
                diagonal = above;
            }
        }
        return 1f - (float) row[b.length()] / max;
    }
}
