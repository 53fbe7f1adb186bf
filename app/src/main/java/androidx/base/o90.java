package androidx.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs shown the same way across the app.
 */
public class o90 {

    /** The item picked in a {@link #j} dialog, counted from 0. */
    public interface a {
        void a(int which);
    }

    /** Shows a progress dialog with the message and returns it. */
    public static ProgressDialog i(Context context, String message, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /** Shows a list to pick one item from; the button reports the item picked, if any. */
    public static void j(Context context, String title, String[] items, String ok, a listener) {
        int[] picked = {-1};
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, -1, (dialog, which) -> picked[0] = which)
                .setPositiveButton(ok, (dialog, which) -> {
                    if (picked[0] >= 0) {
                        listener.a(picked[0]);
                    }
                })
                .show();
    }
}
