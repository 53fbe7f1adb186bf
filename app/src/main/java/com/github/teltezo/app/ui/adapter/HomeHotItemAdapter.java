/*
 * Binds each hot-list section to a row with a title, a ViewPager2 and a TabLayout. On every bind,
 * convert builds a new FragmentStateAdapter over the item's tag pairs and joins tabs to pages with
 * a TabLayoutMediator. Each tab is labelled with the second element of its pair. The mediator is
 * kept as a tag on the TabLayout, so a recycled row can detach the old one before attaching a new
 * one.
 */
package com.github.teltezo.app.ui.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.teltezo.app.R;
import com.github.teltezo.app.bean.HomeHotItem;
import com.github.teltezo.app.ui.fragment.HomeHotItemFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Hot list sections: a title, then one tab per tag, each page a HomeHotItemFragment for the
 * address made from the pair (address template, tag).
 */
public class HomeHotItemAdapter extends BaseQuickAdapter<HomeHotItem, BaseViewHolder> {
    private final FragmentActivity activity;

    public HomeHotItemAdapter(Activity activity) {
        super(R.layout.item_video_user, new ArrayList<>());
        // The constructor requires a FragmentActivity; any other Activity fails here with
        // ClassCastException. The page adapters are built from this activity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHotItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        List<Pair<String, String>> tags = item.getList();
        ViewPager2 pager = helper.getView(R.id.vp_content);
        // each section's pager needs its own id for the fragments it holds
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentStateAdapter(activity) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Pair<String, String> tag = tags.get(position);
                // The first element is a format template and the second fills it, for example
                // "list?tag=%s" with "hot" gives "list?tag=hot".
                return HomeHotItemFragment.newInstance(String.format(tag.getFirst(), tag.getSecond()));
            }

            @Override
            public int getItemCount() {
                return tags.size();
            }
        });
        TabLayout tabLayout = helper.getView(R.id.tab_layout);
        // On a row's first bind the tag is null, so instanceof is false and nothing is detached.
        Object previous = tabLayout.getTag(R.id.tab_layout);
        // Without the detach, the previous mediator would stay attached to this tab strip
        // alongside the new one.
        if (previous instanceof TabLayoutMediator) {
            ((TabLayoutMediator) previous).detach();
        }
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(tags.get(position).getSecond()));
        mediator.attach();
        // Stored under the tab layout's own id, so the next bind of this recycled row finds and
        // detaches it.
        tabLayout.setTag(R.id.tab_layout, mediator);
    }
}
