/*
 * Hosts a SearchFragment in the single container of layout_fragment, passing along the intent's
 * "title" extra.
 */
package com.github.teltezo.app.ui.activity;

import com.github.teltezo.app.R;
import com.github.teltezo.app.base.BaseActivity;
import com.github.teltezo.app.databinding.LayoutFragmentBinding;
import com.github.teltezo.app.ui.fragment.SearchFragment;

public class SearchActivity extends BaseActivity {

    private LayoutFragmentBinding binding;

    @Override
    public int getLayoutResID() {
        return R.layout.layout_fragment;
    }

    @Override
    public void init() {
        binding = LayoutFragmentBinding.bind(findViewById(R.id.root_view));

        // getStringExtra returns null when the extra is absent, so the fragment can receive a null
        // title.
        String title = getIntent().getStringExtra("title");
        SearchFragment f = SearchFragment.newInstance(0, title);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the transaction can then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.fragmentContainer.getId(), f).commitAllowingStateLoss();
    }
}
