package androidx.base;

/**
 * The app API answered, but with an error: its message is the one the server gave, for showing
 * to the user.
 */
public class x70 extends RuntimeException {
    public x70(String message) {
        super(message);
    }
}
