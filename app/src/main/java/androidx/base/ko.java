package androidx.base;

/** Result of a permission request: the request code when granted, -1 when refused. */
public interface ko {
    void a(int requestCode);
}
