/*
 * Generated ButterKnife binding for NemoMainFragment. The constructor looks up the tab strip,
 * pager and search icon in the given root view and assigns them to the fragment, failing if any is
 * missing or has the wrong type, and wires the icon's clicks to onViewClicked; unbind undoes all
 * of this.
 */
package com.selbenix.app.view.fragment.nemo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbenix.app.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class NemoMainFragment_ViewBinding implements Unbinder {
    private NemoMainFragment fragment;
    private View searchImageView;

    @UiThread
    public NemoMainFragment_ViewBinding(final NemoMainFragment target, View source) {
        this.fragment = target;
        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        View findRequiredView = Utils.findRequiredView(source, R.id.search_imageView, "method 'onViewClicked'");
        this.searchImageView = findRequiredView;
        // Clicks reach the fragment through ButterKnife's debouncing listener, which ignores rapid
        // repeat clicks.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds fragment already null and throws, so each binding may be unbound
        // only once. The search icon's listener is cleared so the view no longer references the
        // fragment.
        NemoMainFragment target = fragment;
        if (target != null) {
            fragment = null;
            target.viewPagerTab = null;
            target.viewPager = null;
            searchImageView.setOnClickListener(null);
            searchImageView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
