package androidx.base;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog of a screen: f gives the same one for the same context, n shows it and a
 * dismisses it.
 */
public class li {
    private static li current;
    private final Context context;
    private final ProgressDialog dialog;

    private li(Context context) {
        this.context = context;
        this.dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
    }

    public static li f(Context context) {
        if (current == null || current.context != context) {
            current = new li(context);
        }
        return current;
    }

    public void n() {
        dialog.show();
    }

    public void a() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
