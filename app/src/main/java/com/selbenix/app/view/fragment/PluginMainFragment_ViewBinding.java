/*
 * Binds the two view fields of PluginMainFragment. The constructor looks up the tab strip and the
 * pager by id in the given root view and assigns them to the fragment's fields. unbind later sets
 * both fields back to null.
 */
package com.selbenix.app.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PluginMainFragment_ViewBinding implements Unbinder {
    private PluginMainFragment target;

    @UiThread
    public PluginMainFragment_ViewBinding(PluginMainFragment target, View source) {
        this.target = target;

        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PluginMainFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws, which
        // PluginMainFragment's onDestroyView catches.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPagerTab = null;
        target.viewPager = null;
    }
}
