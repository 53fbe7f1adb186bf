package androidx.base;

/**
 * Grid layout helper: span items a row.
 */
public class i9 extends r8 {

    public i9(int span) {
        super(span);
    }

    /** Whether a short last row is stretched to full width; rows keep equal cells here, so it changes nothing. */
    public void E0(boolean autoExpand) {
    }
}
