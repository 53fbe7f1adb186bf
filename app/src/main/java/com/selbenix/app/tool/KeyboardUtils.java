package com.selbenix.app.tool;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selbenix.app.MyApplication;

/**
 * The soft keyboard.
 */
public class KeyboardUtils {

    /** Whether the keyboard is taking text for a view of the app. */
    public static boolean isSoftInputVisible() {
        return inputMethodManager(MyApplication.getContext()).isAcceptingText();
    }

    public static void hideSoftInput(View view) {
        inputMethodManager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
