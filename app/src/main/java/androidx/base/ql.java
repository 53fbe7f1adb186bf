package androidx.base;

/** Event posted on EventBus by the local push server (PushServer): d tells what was sent. */
public class ql {
    public final int d;

    public ql(int d) {
        this.d = d;
    }
}
