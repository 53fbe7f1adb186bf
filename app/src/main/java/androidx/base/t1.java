package androidx.base;

/**
 * Answer of s1.a: the install data, or an error code and message.
 */
public interface t1 {
    void a(r1 appData);

    void onError(int code, String message);
}
