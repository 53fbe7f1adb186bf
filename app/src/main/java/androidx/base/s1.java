package androidx.base;

/**
 * Stand-in for the install-attribution SDK that tells which link an install came from. No
 * attribution service can be reached here, so every install answers with no link data.
 */
public class s1 {

    public static void a(t1 listener) {
        listener.a(new r1(null));
    }
}
