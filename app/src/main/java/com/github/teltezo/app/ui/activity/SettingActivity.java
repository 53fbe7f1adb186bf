/*
 * Builds a settings screen from a TV menu list on one side and a ViewPager of fragments, with one
 * menu entry mapped to a ModelSettingFragment. Moving focus through the menu only records a
 * pending index, and a key-up timer later switches the page, so rapid navigation does not flip
 * pages on every step. Values are read from Hawk at load time. On back, they are compared with the
 * current stored values, and any change rebuilds MainActivity. A burst of 0 key presses also
 * notifies a static listener.
 */
package com.github.teltezo.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.base.ApiConfig;
import androidx.base.ConfigStore;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.teltezo.app.R;
import com.github.teltezo.app.base.BaseActivity;
import com.github.teltezo.app.base.BaseLazyFragment;
import com.github.teltezo.app.ui.adapter.SettingMenuAdapter;
import com.github.teltezo.app.ui.adapter.SettingPageAdapter;
import com.github.teltezo.app.ui.fragment.ModelSettingFragment;
import com.orhanobut.hawk.Hawk;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {

    private TvRecyclerView menuView;
    private ViewPager pageView;
    private SettingMenuAdapter menuAdapter;
    private SettingPageAdapter pageAdapter;
    private List<BaseLazyFragment> fragments = new ArrayList<>();

    private boolean pageChangePending = false;
    private int currentIndex = 0;
    private int selectedIndex = 0;
    private Handler handler = new Handler();
    /**
     * Applies the page chosen by focus only if a focus change set pageChangePending; any key-down
     * removes this task, so it runs 200 ms after the last key-up.
     */
    private Runnable switchPageTask = new Runnable() {
        @Override
        public void run() {
            if (pageChangePending) {
                pageChangePending = false;
                if (selectedIndex != currentIndex) {
                    currentIndex = selectedIndex;
                    pageView.setCurrentItem(currentIndex, false);
                }
            }
        }
    };

    /**
     * Posted 200 ms after each 0 press; if no further 0 arrives in that window, the collected code
     * is reset.
     */
    private Runnable clearCodeTask = new Runnable() {
        @Override
        public void run() {
            code = "";
        }
    };

    /**
     * Snapshot values taken in loadSettings, compared in onBackPressed to detect edits made on
     * this screen.
     */
    private String apiUrl;
    private String homeApiKey;
    private int homeRec;
    private int dohUrl;

    public interface SecretCodeListener {
        void onSecretCode();
    }

    /**
     * A static field, so the listener outlives any single activity instance and is shared by all
     * of them.
     */
    public static SecretCodeListener secretCodeListener;

    public String code = "";

    private void loadSettings() {
        apiUrl = Hawk.get("api_url", "");
        // The home key comes from ConfigStore but is later compared against Hawk's "home_api"
        // value.
        homeApiKey = ConfigStore.getInstance().getHomeSourceBean().getKey();
        homeRec = Hawk.get("home_rec", 0);
        dohUrl = Hawk.get("doh_url", 0);
        List<String> list = new ArrayList<>();
        list.add("设置其他");
        menuAdapter.setNewData(list);
        // menuAdapter and pageView must already exist here, which is why init calls initViews
        // before loadSettings.
        initPages();
    }

    private void initViews() {
        menuView = findViewById(R.id.mGridView);
        pageView = findViewById(R.id.mViewPager);
        menuAdapter = new SettingMenuAdapter();
        menuView.setAdapter(menuAdapter);
        menuView.setLayoutManager(new V7LinearLayoutManager(mContext,1, false));
        menuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click switches the page immediately, unlike focus changes, which wait for
                // switchPageTask.
                if (view.getId() == R.id.tvName && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).requestFocus();
                    selectedIndex = position;
                    if (selectedIndex != currentIndex) {
                        currentIndex = selectedIndex;
                        pageView.setCurrentItem(currentIndex, false);
                    }
                }
            }
        });
        menuView.setOnItemListener(new TvRecyclerView.OnItemListener() {
            @Override
            public void a(TvRecyclerView parent, View itemView, int position) {
                if (itemView != null) {
                    ((TextView) itemView.findViewById(R.id.tvName)).setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
                }
            }

            @Override
            public void b(TvRecyclerView parent, View itemView, int position) {
                if (itemView != null) {
                    // Only marks the switch as pending; the page changes when switchPageTask runs
                    // after the key is released.
                    pageChangePending = true;
                    selectedIndex = position;
                    ((TextView) itemView.findViewById(R.id.tvName)).setTextColor(Color.WHITE);
                }
            }

            @Override
            public void c(TvRecyclerView parent, View itemView, int position) {

            }
        });
    }

    private void initPages() {
        fragments.add(ModelSettingFragment.newInstance());
        pageAdapter = new SettingPageAdapter(getSupportFragmentManager(), fragments);
        pageView.setAdapter(pageAdapter);
        // Always starts on page 0, which matches the initial currentIndex of 0.
        pageView.setCurrentItem(0);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Any key-down cancels a scheduled page switch, so holding or repeating keys defers
            // it.
            handler.removeCallbacks(switchPageTask);
            if (event.getKeyCode() == KeyEvent.KEYCODE_0) {
                handler.removeCallbacks(clearCodeTask);
                code += "0";
                // Each 0 press restarts the 200 ms clear timer, so presses spaced more than 200 ms
                // apart start the count over.
                handler.postDelayed(clearCodeTask, 200);
                // Example: four quick 0 presses give "0000", and the listener fires; a fifth press
                // within 200 ms gives "00000" and fires it again, since the check is ≥ 4.
                if (code.length() >= 4 && secretCodeListener != null) {
                    secretCodeListener.onSecretCode();
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            handler.postDelayed(switchPageTask, 200);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {
        initViews();
        loadSettings();
    }

    @Override
    public void onBackPressed() {
        // && binds tighter than ||, so the home-key check applies only when homeApiKey is
        // non-null, and any one of the four differences triggers a restart.
        if (homeApiKey != null && !homeApiKey.equals(Hawk.get("home_api", ""))
                || !apiUrl.equals(Hawk.get("api_url", ""))
                || homeRec != Hawk.get("home_rec", 0)
                || dohUrl != Hawk.get("doh_url", 0)) {
            // ApiConfig is released before MainActivity is opened, so the new screen loads with
            // the changed settings.
            ApiConfig.getInstance().release(0);

            // When only home, rec or DoH values changed, the API URL is unchanged, so MainActivity
            // is told it may use its cache.
            if (apiUrl.equals(Hawk.get("api_url", ""))) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("useCache", true);
                jumpActivity(MainActivity.class, bundle);
            } else {
                jumpActivity(MainActivity.class);
            }
        } else {
            super.onBackPressed();
        }
    }
}
