package androidx.base;

/**
 * Single-column layout helper: one item a row.
 */
public class k9 extends r8 {

    public k9() {
        super(1);
    }
}
