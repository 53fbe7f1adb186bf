/*
 * Hides the soft keyboard for a view through KeyboardUtils.
 */
package androidx.base;

import android.view.View;

import com.selbenix.app.tool.KeyboardUtils;

public class KeyboardUtils2 {

    public static void hideKeyboard(View view) {
        KeyboardUtils.hideSoftInput(view);
    }
}
