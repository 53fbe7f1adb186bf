package androidx.base;

/** A stored VOD: a collected one or a watched one (history). */
public class zk {
    public int id;
    public String name;
    public String pic;
    public long updateTime;
}
