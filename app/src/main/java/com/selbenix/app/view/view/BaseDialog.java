package com.selbenix.app.view.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog without a title, as wide as the screen less the padding its subclass sets, over a
 * transparent window background so the layout's own background shows.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void paddingLeft(int padding) {
        View decor = getWindow().getDecorView();
        decor.setPadding(padding, decor.getPaddingTop(), decor.getPaddingRight(), decor.getPaddingBottom());
    }

    public void paddingRight(int padding) {
        View decor = getWindow().getDecorView();
        decor.setPadding(decor.getPaddingLeft(), decor.getPaddingTop(), padding, decor.getPaddingBottom());
    }
}
