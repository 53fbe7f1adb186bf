/*
 * Pairs a view with its margin layout params. Each setter changes one size or margin field and
 * then reapplies the params to the view.
 */
package com.github.teltezo.app.ui.tv.widget;

import android.view.View;
import android.view.ViewGroup;

public class ViewObj {
    private final ViewGroup.MarginLayoutParams params;
    private final View view;

    /**
     * Stores a reference to the params without copying them, so changes made elsewhere to that
     * object are reapplied by the next setter.
     */
    public ViewObj(View view, ViewGroup.MarginLayoutParams params) {
        this.view = view;
        this.params = params;
    }

    /**
     * Passing the params back through setLayoutParams makes the view request a new layout. Editing
     * the field alone would not request one.
     */
    public void setHeight(int height) {
        params.height = height;
        view.setLayoutParams(params);
    }

    public void setMarginBottom(int bottomMargin) {
        params.bottomMargin = bottomMargin;
        view.setLayoutParams(params);
    }

    public void setMarginLeft(int leftMargin) {
        params.leftMargin = leftMargin;
        view.setLayoutParams(params);
    }

    public void setMarginRight(int rightMargin) {
        params.rightMargin = rightMargin;
        view.setLayoutParams(params);
    }

    public void setMarginTop(int topMargin) {
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }

    public void setWidth(int width) {
        params.width = width;
        view.setLayoutParams(params);
    }
}
