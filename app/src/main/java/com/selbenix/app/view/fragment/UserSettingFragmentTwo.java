/*
 * Builds the user page: a header that switches between login and register links and the logged-in
 * user name, three four-column grids of setting tiles, and a banner ad loaded after a delay. Most
 * tile and header clicks navigate by posting a FragmentEvent carrying a new fragment to EventBus;
 * others open an external link through an ACTION_VIEW intent. MyApplication.apiUser is the shared
 * login state. updateLoginState reads it to pick the header and copies the user's token into the
 * TOKEN_TOKEN_TOKEN preference, and a UserEvent with code -807 runs it again. The root view is
 * cached across view recreation, so each onCreateView call binds it again and rebuilds the lists.
 */
package com.selbenix.app.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.base.PreferenceUtils;
import androidx.base.q40;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.SettingTwoAdapter;
import com.selbenix.app.bean.ApiUser;
import com.selbenix.app.bean.SettingData;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.fragment.user.PromotionCenterFragment;
import com.selbenix.app.view.fragment.user.PromotionMineFragment;
import com.selbenix.app.view.fragment.user.PromotionShareFragment;
import com.selbenix.app.view.view.WrapContentGridNoScrollLayoutManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bound view fields are null between onDestroyView and the next onCreateView, because
 * unbinding clears them while the fragment object lives on.
 */
public class UserSettingFragmentTwo extends Fragment {
    /**
     * Holds the binding returned by ButterKnife.bind; it is replaced on every onCreateView and
     * released in onDestroyView.
     */
    public Unbinder unbinder;
    @BindView(R.id.adContent)
    public LinearLayout adContent;
    /**
     * Inflated once and kept across onDestroyView, since only the bindings are cleared there.
     */
    private View rootView;

    
    @BindView(R.id.recycleView1)
    public RecyclerView recyclerView1;
    @BindView(R.id.recycleView2)
    public RecyclerView recyclerView2;
    @BindView(R.id.recycelView3)
    public RecyclerView recycelView3;
    
    @BindView(R.id.layougLogined)
    public View layougLogined;
    @BindView(R.id.layoutLogin)
    public View layoutLogin;
    /**
     * Login and register always navigate; the username entry posts nothing while no user is logged
     * in.
     */
    @OnClick({R.id.textViewLogin, R.id.textViewRegister, R.id.textViewUsername})
    public void onclick(View view) {
        switch (view.getId()){
            case R.id.textViewLogin:
                EventBus.getDefault().post(new FragmentEvent(UserLoginFragment.newInstance()));
                break;
            case R.id.textViewRegister:
                EventBus.getDefault().post(new FragmentEvent(UserRegisterFragment.newInstance()));
                break;
            case R.id.textViewUsername:
                if(MyApplication.apiUser==null){
                    return;
                }
                EventBus.getDefault().post(new FragmentEvent(UserInfoFragment.newInstanceIfLoggedIn()));
                break;
        }
    }

    @BindView(R.id.textViewUsername)
    public TextView textViewUsername;

    
    /**
     * No arguments are set; the fragment reads all its state from MyApplication when its view is
     * created.
     */
    public static UserSettingFragmentTwo newInstance() {
        UserSettingFragmentTwo fragment = new UserSettingFragmentTwo();
        return fragment;
    }

    /**
     * Shared by all three grids. It switches on the tile's click id, the last SettingData
     * constructor argument, not on its position, so an id acts the same in any grid and an id with
     * no case does nothing. Example: the 设置 tile has id 100, so tapping it posts a FragmentEvent
     * for UserSettingFragment.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            switch (((SettingData) adapter.getItem(position)).getClickId()) {
                case 4://收藏
                    EventBus.getDefault().post(new FragmentEvent(CollectionFragment.newInstance()));
                    break;
                case 5://记录
                    EventBus.getDefault().post(new FragmentEvent(RecordFragment.newInstance()));
                    break;
                case 6://下载
                    EventBus.getDefault().post(new FragmentEvent(DownLoadDoorFragment.newInstance()));
                    break;
                case 19:
                    // Each link case is wrapped so that any exception from the config lookup or
                    // from openLink ends the click with no message.
                    try{
                        String url = MyApplication.app.getApp().getFeedbackTencent();
                        openLink(url,"请检查浏览器是否安装");
                    }catch (Exception e ){
                    }
                    break;
                case 2:
                    EventBus.getDefault().post(new FragmentEvent(PluginsFragment.newInstance()));
                    break;
                case 22:
                    try{
                        String url = MyApplication.app.getApp().getQqShareUrl();
                        openLink(url,"未找到手机QQ程序");
                    }catch (Exception e ){
                    }

                    break;
                case 100:
                    EventBus.getDefault().post(new FragmentEvent(UserSettingFragment.newInstance()));
                    break;
                case 20://分享
                    Utils.shareImage(getActivity());
                    break;
                case 3:
                    EventBus.getDefault().post(new FragmentEvent(PublicPluginsFragment.newInstance()));
                    break;
                case 24:
                    try {
                        // If the messenger package is installed, the group link opens; otherwise
                        // its download link opens. Both go through openLink with the same fallback
                        // toast.
                        if(Utils.isAppInstalled(getContext(),"org.potato.messenger")) {
                            String s = MyApplication.app.getApp().getPotatoGroupUrl();
                            openLink(s,"请检查浏览器是否安装");
                        }else{
                            String adDownUrl = MyApplication.app.getApp().getPotatoDownloadUrl();
                            openLink(adDownUrl,"请检查浏览器是否安装");
                        }
                    }catch (Exception e ){
                    }
                    break;
                case 25:
                    EventBus.getDefault().post(new FragmentEvent(PromotionCenterFragment.newInstance()));
                    break;
                case 26:
                    EventBus.getDefault().post(new FragmentEvent(PromotionShareFragment.newInstance()));
                    break;
                case 27:
                    // My promotions needs a login; with no apiUser the login page opens instead.
                    if(MyApplication.apiUser==null){
                        EventBus.getDefault().post(new FragmentEvent(UserLoginFragment.newInstance()));
                    }else {
                        EventBus.getDefault().post(new FragmentEvent(PromotionMineFragment.newInstance()));
                    }
                    break;
            }
        }
    };

    /**
     * A new banner is created on each loadBannerAd call. The listener callbacks reach the banner
     * through this field.
     */
    public UnifiedBannerView bv;
    /**
     * Bound to the looper of the thread that constructs the fragment; onDestroyView clears its
     * pending banner request.
     */
    private final Handler bannerHandler = new Handler();

    /**
     * Loads no banner when q40.i() is false, which also hides the container, or when the
     * comma-separated AD_LOCK preference has "1" as its fourth entry. Example: "0,0,0,1" splits
     * into four items and open[3] is "1", so it returns with the container still visible but
     * empty; "1,1" has only two items and goes on to load.
     */
    private void loadBannerAd() {
        if (!q40.i()) {
            adContent.setVisibility(View.GONE);
            return;
        }
        String locks = (String) PreferenceUtils.get(getContext(), "AD_LOCK", "");
        if (!TextUtils.isEmpty(locks)) {
            String[] open = locks.split(",");
            //第4项为"1"时不展示广告
            if (open.length > 3 && open[3].equals("1")) {
                return;
            }
        }
        bv = new UnifiedBannerView(getActivity(), "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                bv.destroy();
            }

            @Override
            public void onADReceive() {
                // The view may have been unbound before the ad arrives; in that case the banner is
                // not attached.
                if (adContent != null) {
                    // Removes any earlier banner, so the container holds at most one.
                    if (adContent.getChildCount() != 0) {
                        adContent.removeAllViews();
                    }
                    adContent.addView(bv);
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
        // Loading is asynchronous; the result arrives later through onADReceive or onNoAD.
        bv.loadAD();
        adContent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Touches bound views, so it must run after ButterKnife.bind. Each call builds new adapters
     * from fixed lists, so binding the cached view again does not add tiles twice.
     */
    private void initRecyclerViews(){
        updateLoginState();
        recycelView3.setLayoutManager(new WrapContentGridNoScrollLayoutManager(getContext(),4));
        recycelView3.setHasFixedSize(true);
        List<SettingData> list3 = new ArrayList<>();
        // Tiles 25, 26 and 27 map to promotion center, share and my promotions in the click
        // switch.
        list3.add(new SettingData(null,"推广中心","",false, ContextCompat.getDrawable(getContext(),R.drawable.ic_promotion_center),null,4,25));
        list3.add(new SettingData(null,"立即推广","",false, ContextCompat.getDrawable(getContext(),R.drawable.ic_launch_black_24dp),null,4,26));
        list3.add(new SettingData(null,"我的推广","",false, ContextCompat.getDrawable(getContext(),R.drawable.ic_library_books_black_24dp),null,4,27));
        BaseQuickAdapter<SettingData, BaseViewHolder> adapter3 = new SettingTwoAdapter(list3);
        adapter3.setOnItemClickListener(onItemClickListener);
        recycelView3.setAdapter(adapter3);
        recyclerView1.setLayoutManager(new WrapContentGridNoScrollLayoutManager(getContext(),4));
        recyclerView1.setHasFixedSize(true);
        List<SettingData> list1 = new ArrayList<>();
        // Ids 5, 6, 4 and 100 map to history, downloads, collection and settings in the click
        // switch.
        list1.add(new SettingData(null,getString(R.string.player_history),"",false, ContextCompat.getDrawable(getContext(),R.drawable.ic_history),null,2,5));
        list1.add(new SettingData(null,"我的下载","",false, ContextCompat.getDrawable(getContext(),R.drawable.ic_file),null,4,6));
        list1.add(new SettingData(null,getString(R.string.collection_video),"",false, ContextCompat.getDrawable(getContext(),R.drawable.ic_collection),null,4,4));
        list1.add(new SettingData(null,"设置","",false, ContextCompat.getDrawable(getContext(),R.drawable.ic_settings_24px),null,4,100));
        BaseQuickAdapter<SettingData, BaseViewHolder> adapter1 = new SettingTwoAdapter(list1);
        adapter1.setOnItemClickListener(onItemClickListener);
        recyclerView1.setAdapter(adapter1);
        recyclerView2.setLayoutManager(new WrapContentGridNoScrollLayoutManager(getContext(),4));
        recyclerView2.setHasFixedSize(true);
        List<SettingData> list2 = new ArrayList<>();
        // Id 20 shares an image through Utils.shareImage.
        list2.add(new SettingData(null,getString(R.string.share),"",false, ContextCompat.getDrawable(getContext(),R.drawable.ic_share),null,4,20));
        BaseQuickAdapter<SettingData, BaseViewHolder> adapter2 = new SettingTwoAdapter(list2);
        adapter2.setOnItemClickListener(onItemClickListener);
        recyclerView2.setAdapter(adapter2);

        // The banner is requested 2000 ms after the lists are built, not during view creation
        // (and not at all once the view is gone, see onDestroyView).
        bannerHandler.postDelayed(()->{
            loadBannerAd();
        },2000);
    }

    /**
     * Called from initRecyclerViews and from the -807 UserEvent, so the bound header views must be
     * present.
     */
    private void updateLoginState(){
        ApiUser apiUser=MyApplication.apiUser;
        // Only the logged-out header (login and register) shows when nobody is logged in.
        if(apiUser==null){
            layoutLogin.setVisibility(View.VISIBLE);
            layougLogined.setVisibility(View.GONE);
        }else {
            layoutLogin.setVisibility(View.GONE);
            layougLogined.setVisibility(View.VISIBLE);
            // Shows the user name, or the phone number when the name is null or empty.
            textViewUsername.setText(TextUtils.isEmpty(apiUser.getUserName())?apiUser.getUserPhone():apiUser.getUserName());
        }
        // Writes the stored token on every call to match the login state: empty when logged out,
        // otherwise the user's token.
        if(apiUser==null) {
            PreferenceUtils.put(MyApplication.getContext(), "TOKEN_TOKEN_TOKEN", "");
        }else{
            String userToken = apiUser.getUserToken();
            PreferenceUtils.put(MyApplication.getContext(), "TOKEN_TOKEN_TOKEN", userToken);
        }
    }

    /**
     * Sends a custom ad2020 analytics event with the given site under a single key.
     */
    private void logAdEvent(String adSite) {
        HashMap<String, String> adMap = new HashMap<>();
        adMap.put("mgaoo_ad_user_fragment", adSite);
        MobclickAgent.onEvent(getContext(), "ad2020", adMap);
    }
    /**
     * Opens the URL with any app that handles ACTION_VIEW and toasts the message when none
     * resolves. requireNonNull throws if the fragment has no context; every caller wraps openLink
     * in a try block that absorbs this.
     */
    private void openLink(String url ,String message){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = getContext();
        Objects.requireNonNull(context);
        if(intent.resolveActivity(context.getPackageManager())!=null) {
            startActivity(intent);
        }else{
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Delivered on the main thread. Only code -807 is acted on; it re-reads apiUser into the
     * header and the stored token, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UserEvent event) {
        if(event==null){
            return;
        }
        if(event.event_code==-807){
            updateLoginState();
        }
    }

    /**
     * The fully qualified class name, used as the analytics page key in onResume and onPause.
     */
    public String getPageName(){
        return getClass().getName();
    }


    /**
     * Any String posted to EventBus hides the ad container; the string's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelAd(String cancelAd) {
        adContent.setVisibility(View.GONE);
    }


    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is made here and renewed in onCreateView after onDestroyView drops it.
        EventBus.getDefault().register(this);
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public UserSettingFragmentTwo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // A cached view is reused. It must first be removed from its old parent, because a view
        // with a parent cannot be added again. Binding and list setup run again for the cached
        // view, since onDestroyView unbound it.
        if(rootView!=null){
            ViewGroup vp = (ViewGroup)rootView.getParent();
            if(vp!=null){
                vp.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            initRecyclerViews();
            return rootView;
        }
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_user_setting_two, parent, false);
        unbinder = ButterKnife.bind(this, rootView);//绑定控件
        initRecyclerViews();
        return rootView;
    }
    
    /**
     * The isRegistered check allows for onDestroyView having already unregistered this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Cancels the pending delayed banner load first, so loadBannerAd cannot run against unbound
     * views. Any exception from unbind, such as the IllegalStateException the binding throws when
     * its fields were already cleared, is printed and ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        
        try {
            if(unbinder!=null)
                unbinder.unbind();
        }  catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Page end and start are paired around visibility, both keyed by getPageName.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }
}
