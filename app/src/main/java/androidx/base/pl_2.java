package androidx.base;

/**
 * EventBus event of the aggregated search: k is its kind (6 = one source's search result) and l
 * its data (the source's AbsXml, null when the source failed).
 */
public class pl_2 {
    public int k;
    public Object l;

    public pl_2(int k, Object l) {
        this.k = k;
        this.l = l;
    }
}
