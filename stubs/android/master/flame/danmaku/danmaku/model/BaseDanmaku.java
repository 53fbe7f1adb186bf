package master.flame.danmaku.danmaku.model;

/** Stand-in for DanmakuFlameMaster's danmaku: one comment, its type, look and the time it appears. */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    public final int type;
    public CharSequence text;
    public int userId;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    /** Size of the drawn text, set when it is first laid out. */
    public float paintWidth;
    public float paintHeight;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
