package androidx.base;

/**
 * One permission's answer: a the permission name, b granted, c whether the system would show
 * a rationale (denied without "don't ask again").
 */
public class dp0 {
    public final String a;
    public final boolean b;
    public final boolean c;

    public dp0(String a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
