package androidx.base;

/**
 * Install data: a() is the link parameters the install came with ("inviteCode=..."), or null.
 */
public class r1 {
    private final String data;

    public r1(String data) {
        this.data = data;
    }

    public String a() {
        return data;
    }
}
