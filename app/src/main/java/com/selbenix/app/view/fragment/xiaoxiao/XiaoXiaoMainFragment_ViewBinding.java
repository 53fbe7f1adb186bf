/*
 * Connects XiaoXiaoMainFragment to its inflated layout. It assigns the tab layout and pager
 * fields, and routes clicks on the search image to onViewClicked. unbind reverses this exactly
 * once.
 */
package com.selbenix.app.view.fragment.xiaoxiao;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class XiaoXiaoMainFragment_ViewBinding implements Unbinder {
    private XiaoXiaoMainFragment target;
    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View viewSearchImageView;

    @UiThread
    public XiaoXiaoMainFragment_ViewBinding(final XiaoXiaoMainFragment target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has another type, this throws, and the message names
        // the field.
        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.search_imageView, "method 'onViewClicked'");
        viewSearchImageView = view;
        // ButterKnife's debouncing listener filters out rapid repeated clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        XiaoXiaoMainFragment target = this.target;
        // A second unbind is refused. target is cleared first, so every later call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPagerTab = null;
        target.viewPager = null;

        // Removing the listener stops the view from holding a reference to the fragment.
        viewSearchImageView.setOnClickListener(null);
        viewSearchImageView = null;
    }
}
