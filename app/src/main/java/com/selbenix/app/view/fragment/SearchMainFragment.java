/*
 * Hosts the search screen: an edit field above a frame that shows either the history list or the
 * results for a keyword, plus an optional banner ad. Every search route ends in performSearch: the
 * keyboard search action, the search icon, the history callback and a start-up keyword.
 * performSearch swaps a SearchContainerFragment into the frame and hides the keyboard. The
 * instance is retained and its root view cached, yet initSearch runs on every onViewCreated, so
 * the frame content and the banner are rebuilt each time the view is shown.
 */
package com.selbenix.app.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.base.PreferenceUtils;
import androidx.base.i60;
import androidx.base.q40;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.selbenix.app.R;
import com.selbenix.app.view.fragment.mahua.SearchContainerFragment;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportHelper;

public class SearchMainFragment extends Fragment {
    /**
     * Argument key for the keyword to search at start-up.
     */
    public static final String SEARCH_ARG = "SEARCH";
    public Unbinder unbinder;

    @BindView(R.id.appBarLayout_container)
    public AppBarLayout appBarLayoutContainer;

    @BindView(R.id.search_editText)
    public AppCompatEditText searchEditText;

    @BindView(R.id.adContent)
    public ViewGroup adContent;

    private View rootView;
    private String searchKeyword;
    public UnifiedBannerView bannerView;

    /**
     * Given to SearchHistoryFragment; it copies a non-empty keyword into the field so the query
     * stays visible, then searches.
     */
    public i60 searchListener = new i60() {
        @Override
        public void a(String keyword) {
            if (!TextUtils.isEmpty(keyword) && searchEditText != null)
                searchEditText.setText(keyword);
            performSearch(keyword);
        }
    };

    private void initSearch() {
        // With a start-up keyword, the history list is skipped and results appear at once.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchEditText.setText(searchKeyword);
            performSearch(searchKeyword);
        } else {
            SearchHistoryFragment searchHistoryFragment = SearchHistoryFragment.newInstance();
            searchHistoryFragment.setSearchCallback(searchListener);

            // commitAllowingStateLoss lets the swap go ahead even after the fragment's state has
            // been saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.search_frameLayout, searchHistoryFragment)
                    .commitAllowingStateLoss();
            // The keyboard search action is wired only in this branch; when started with a
            // keyword, the field relies on the search icon.
            searchEditText.setOnEditorActionListener((v, actionId, event) -> {
                return onEditorAction(v, actionId, event);
            });
        }
        loadBannerAd();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action consumed; any other action falls through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(searchEditText.getText().toString());
            return true;
        }
        return false;
    }

    private void loadBannerAd() {
        // When q40.i() is false, the ad container is hidden and no banner is requested.
        if (!q40.i()) {
            adContent.setVisibility(View.GONE);
            return;
        }

        // comma-separated ad switches; the fourth entry disables this banner
        String cache = (String) PreferenceUtils.get(getContext(), "AD_LOCK", "");
        if (!TextUtils.isEmpty(cache)) {
            String[] parse = cache.split(",");
            // For example "0,0,0,1" splits into four parts with parse[3] equal to "1", so no
            // banner is created; a shorter list such as "1,1,1" never disables it, and here the
            // container is left visible.
            if (parse.length > 3) {
                if (parse[3].equals("1")) {
                    return;
                }
            }
        }

        bannerView = new UnifiedBannerView(getActivity(), "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Only destroys the banner; the field keeps its reference until onDestroyView.
                if (bannerView != null) bannerView.destroy();
            }

            @Override
            public void onADReceive() {
                if (adContent != null) {
                    // Any earlier child is removed so the container holds just this banner.
                    if (adContent.getChildCount() != 0) adContent.removeAllViews();
                    adContent.addView(bannerView);
                }
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
            }
        });
        // The request is asynchronous; the listener above adds the view only once an ad arrives.
        bannerView.loadAD();
    }

    public SearchMainFragment() {
        // Required empty public constructor
    }

    /**
     * With no keyword stored, searchKeyword becomes "" and initSearch shows the history list.
     */
    public static SearchMainFragment newInstance() {
        Bundle args = new Bundle();
        SearchMainFragment fragment = new SearchMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchMainFragment newSearchInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(SEARCH_ARG, keyword);
        SearchMainFragment fragment = new SearchMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void performSearch(String keyword) {
        // An empty or null keyword is ignored, so the frame keeps what it already shows.
        if (TextUtils.isEmpty(keyword)) return;

        getChildFragmentManager().beginTransaction()
                .replace(R.id.search_frameLayout, SearchContainerFragment.newInstance(keyword))
                .commitAllowingStateLoss();

        if (getActivity() != null)
            SupportHelper.hideSoftInput(getActivity().getWindow().getDecorView());
    }

    /**
     * Sends a MobclickAgent event named "ad2020" carrying the given value under a single key.
     */
    private void reportAdEvent(String click) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mgaoo_ad_search", click);
        MobclickAgent.onEvent(getContext(), "ad2020", map);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so rootView, searchKeyword and
        // the other fields survive with it.
        setRetainInstance(true);

        if (getArguments() != null) {
            // The "" default covers newInstance, which stores no keyword.
            searchKeyword = getArguments().getString(SEARCH_ARG, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same cached-view reuse: detach it from its old parent and rebind the fields that
        // onDestroyView cleared.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_search_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is detached and destroyed with the view; setting it to null makes initSearch
        // build a new one next time.
        if (bannerView != null) {
            if (adContent != null) adContent.removeAllViews();
            bannerView.destroy();
            bannerView = null;
        }
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.search_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_img:
                performSearch(searchEditText.getText().toString());
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, because initSearch needs searchEditText and adContent.
        initSearch();
    }
}
