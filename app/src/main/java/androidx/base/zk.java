package androidx.base;

/** A stored VOD: a collected one or a watched one (history). */
public class zk {
    public int id;
    /** The VOD's id at its source, and the source's key. */
    public String vodId;
    public String sourceKey;
    public String name;
    public String pic;
    public long updateTime;
}
