package androidx.base;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * List dialogs: pick one entry of a list.
 */
public class t20 {

    public static class a {
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        /** A dialog titled title listing items; a tap closes it and tells listener which one. */
        public AlertDialog d(String title, String[] items, n30 listener) {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(items, (dialog, which) -> listener.a(which, items[which]))
                    .create();
        }
    }
}
