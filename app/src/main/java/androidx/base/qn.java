package androidx.base;

import android.view.View;

/** Guards against a double tap: the tapped view takes no further clicks for a second. */
public class qn {
    public static void a(View view) {
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), 1000);
    }
}
