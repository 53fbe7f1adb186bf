package androidx.base;

/**
 * A choice made in t20's list dialog: its index and text.
 */
public interface n30 {
    void a(int position, String text);
}
