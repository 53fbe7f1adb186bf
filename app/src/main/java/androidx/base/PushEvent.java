package androidx.base;

/** Event posted on EventBus by the local push server (PushServer): type tells what was sent. */
public class PushEvent {
    public final int type;

    public PushEvent(int type) {
        this.type = type;
    }
}
