package androidx.base;

/**
 * The player's torrent/ed2k service: one shared task that a player points at a link.
 */
public class vp0 {
    private static final vp0 INSTANCE = new vp0();
    private final wp0 task = new wp0();

    public static vp0 c() {
        return INSTANCE;
    }

    public wp0 d() {
        return task;
    }
}
