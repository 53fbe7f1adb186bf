/*
 * Provides a ViewPager page transformer whose transformPage leaves pages unchanged at every scroll
 * position.
 */
package com.github.teltezo.app.ui.tv.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {

    }
}
