/*
 * Base for swipe-back fragments: it adjusts the swipe layout when a view is attached, lets
 * subclasses wire a toolbar back arrow to the host activity's back handling, and reports page
 * start and end to analytics on resume and pause, using one page name for both.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.selbenix.app.R;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public abstract class BaseFragment extends SwipeBackFragment {
    @Override
    public View attachToSwipeBack(View view) {
        getSwipeBackLayout().setParallaxOffset(-1);
        return super.attachToSwipeBack(view);
    }

    public void initToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View v) {
        _mActivity.onBackPressed();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same getPageName value.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    /**
     * getClass gives the runtime subclass, so each concrete fragment reports its own fully
     * qualified name unless overridden.
     */
    public String getPageName() {
        return getClass().getName();
    }
}
