/*
 * Builds a settings screen from stored preferences and keeps it in sync through EventBus. onCreate
 * registers for events, reads preferences into fields and fills dataList with SettingData rows,
 * keeping references to the rows whose subtitle or switch state changes later. initView hands that
 * same list to UserSettingAdapter, whose span sizes come from each row. Row clicks dispatch on the
 * row's click id to post FragmentEvent navigation, show dialogs or open URLs. Switch toggles write
 * a preference and post a UserEvent, which Event receives on the main thread to reload that value
 * into its row and refresh the adapter.
 */
package com.selbenix.app.view.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.base.PreferenceUtils;
import androidx.base.FullScreenHelper;
import androidx.base.l90;
import androidx.base.o90;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.UserSettingAdapter;
import com.selbenix.app.bean.SettingData;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.greendao.gen.VodDao;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.fragment.user.PromotionCenterFragment;
import com.selbenix.app.view.fragment.user.PromotionMineFragment;
import com.selbenix.app.view.fragment.user.PromotionShareFragment;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSettingFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recycleView)
    public RecyclerView recyclerView;

    /**
     * The adapter, both click listeners and the span lookup all index this one list by adapter
     * position, so its order is the on-screen order.
     */
    private List<SettingData> dataList = new ArrayList<>();
    private UserSettingAdapter adapter;
    private ProgressDialog dialog;
    /**
     * Kept after the view is destroyed so onCreateView can reuse the inflated hierarchy instead of
     * inflating it again.
     */
    private View rootView;
    /**
     * Holds the binding from the latest ButterKnife.bind call; onDestroyView releases it.
     */
    public Unbinder unbinder;

    /**
     * These initial values equal the defaults passed to PreferenceUtils.get in onCreate and apply
     * until onCreate reads the stored values.
     */
    private boolean IJKPlayer = false;
    private boolean autoPlayerNext = true;
    private int downloadThreadsNumber = 9;
    private int simultaneouslyNumber = 3;
    private boolean isDonwloadNntworkMobile = false;
    private boolean isNightMode = false;


    /**
     * Direct references to rows inside dataList, so a later update can change a row's subtitle or
     * switch state in place and then just notify the adapter.
     */
    private SettingData cleanCacheSettingData;
    private SettingData collectionSettingData;
    private SettingData autoPlayerNextSettingData;
    private SettingData iJPlayerSettingData;
    private SettingData exoPlayerSettingData;
    private SettingData downloadThreadsSettingData;
    private SettingData simultaneouslySettingData;
    private SettingData isDonwloadNntworkMobileSettingData;
    private SettingData nightModeSettingData;
    private SettingData placeholdSettingData;

    public UserSettingFragment() {
        // Required empty public constructor
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final UserEvent event) {
        if (event == null)
            return;
        //收到事件时重新计算缓存数据
        String cacheSize;
        try {
            cacheSize = l90.g(getContext());
        } catch (Exception e) {
            cacheSize = "缓存文件";
            e.printStackTrace();
        }
        cleanCacheSettingData.setSubtitle(cacheSize);
        switch (event.event_code) {
            case -808:
                if (adapter != null && recyclerView != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case -805:
                //自动播放下一集
                autoPlayerNext = (Boolean) PreferenceUtils.get(getContext(), "auto_PlayerNext", true);
                autoPlayerNextSettingData.setClick(autoPlayerNext);
                if (adapter != null && recyclerView != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case -806:
                isDonwloadNntworkMobile = (Boolean) PreferenceUtils.get(getContext(), "isDonwloadNntworkMobile", false);
                isDonwloadNntworkMobileSettingData.setClick(isDonwloadNntworkMobile);

                if (adapter != null && recyclerView != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case -809:
                //切换播放器
                IJKPlayer = (Boolean) PreferenceUtils.get(getContext(), "isIJKPlayer", false);
                // One stored boolean backs both player rows, so they are set as opposites and
                // exactly one switch shows as on.
                iJPlayerSettingData.setClick(IJKPlayer);
                exoPlayerSettingData.setClick(!IJKPlayer);
                if (adapter != null && recyclerView != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case -801://收藏数据有变化
                // Counts the Vod rows whose IsCollection equals 1 with a greenDAO query; that
                // number becomes the row subtitle.
                long count = MyApplication.vodDao.queryBuilder().where(VodDao.Properties.IsCollection.eq(1)).count();
                collectionSettingData.setSubtitle("" + count);
                if (adapter != null && recyclerView != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
         
        }

    }

    /**
     * 初始化数据
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events keep arriving while only the view is
        // destroyed and the fragment still lives.
        EventBus.getDefault().register(this);
        // All row building sits in one try block: if any step throws, the rows added so far stay
        // in dataList and the remaining rows are skipped.
        try {
            // 视频播放器设置
            IJKPlayer = (Boolean) PreferenceUtils.get(getContext(), "isIJKPlayer", false);
            autoPlayerNext = (Boolean) PreferenceUtils.get(getContext(), "auto_PlayerNext", true);

            // 下载相关设置默认
            downloadThreadsNumber = (Integer) PreferenceUtils.get(getContext(), "downloadThreadsNumber", 9);
            simultaneouslyNumber = (Integer) PreferenceUtils.get(getContext(), "simultaneouslyNumber", 3);
            isDonwloadNntworkMobile = (Boolean) PreferenceUtils.get(getContext(), "isDonwloadNntworkMobile", false);
            isNightMode = (Boolean) PreferenceUtils.get(getContext(), "isNightMode", false);

            String cacheSize;
            try {
                cacheSize = l90.g(getContext());
            } catch (Exception e) {
                cacheSize = "缓存文件";
                e.printStackTrace();
            }
            // The trailing 4 and 7 match what the click listener reads: item type 4 is a clickable
            // row, and click id 7 opens the clear-cache dialog.
            SettingData sd = new SettingData(null, "清空缓存", cacheSize, false, ContextCompat.getDrawable(getContext(), R.drawable.ic_clean_cache), null, 4, 7);
            cleanCacheSettingData = sd;
            dataList.add(sd);

            // Type 3 rows are switch rows: the item click listener ignores them, and their ids (8,
            // 10, 11, 15, 17) are handled by the child-click listener on setting_switch.
            sd = new SettingData(null, "自动播放下一集", "", autoPlayerNext, ContextCompat.getDrawable(getContext(), R.drawable.ic_auto_player_next), null, 3, 8);
            autoPlayerNextSettingData = sd;
            dataList.add(sd);
            // This shorter constructor adds a type 1 row with no title, subtitle or icon; because
            // its type is not 4, 2 or 6, clicks on it are ignored.
            dataList.add(new SettingData(null, null, null, false, null, null, 1));


            sd = new SettingData(null, "IJKPlayer", "旧版播放器", IJKPlayer, ContextCompat.getDrawable(getContext(), R.drawable.ic_ijkplayer), null, 3, 10);
            iJPlayerSettingData = sd;
            dataList.add(sd);
            // Starts as the inverse of IJKPlayer, giving the opposite pairing that Event keeps on
            // each -809.
            sd = new SettingData(null, "EXOPlayer", "新版播放器", !IJKPlayer, ContextCompat.getDrawable(getContext(), R.drawable.ic_exoplayer), null, 3, 11);
            exoPlayerSettingData = sd;
            dataList.add(sd);
            dataList.add(new SettingData(null, null, null, false, null, null, 1));

            // The subtitle shows the current number as text; setSimultaneousNumber and
            // setDownloadThreadNumber later rewrite it.
            sd = new SettingData(null, "同时任务数", simultaneouslyNumber + "", false, ContextCompat.getDrawable(getContext(), R.drawable.ic_simultaneously), null, 4, 13);
            simultaneouslySettingData = sd;
            dataList.add(sd);

            sd = new SettingData(null, "文件下载线程数", downloadThreadsNumber + "", false, ContextCompat.getDrawable(getContext(), R.drawable.ic_download_threads), null, 4, 14);
            downloadThreadsSettingData = sd;
            dataList.add(sd);

            sd = new SettingData(null, "手机网络继续下载", "", isDonwloadNntworkMobile, ContextCompat.getDrawable(getContext(), R.drawable.ic_network_mobile), null, 3, 15);
            isDonwloadNntworkMobileSettingData = sd;
            dataList.add(sd);
            dataList.add(new SettingData(null, null, null, false, null, null, 1));

            sd = new SettingData(null, "夜间模式", "", isNightMode, ContextCompat.getDrawable(getContext(), R.drawable.ic_night_mode), null, 3, 17);
            nightModeSettingData = sd;
            dataList.add(sd);

            String versionNote = MyApplication.versionName;
            if ("meijuxia".toLowerCase().endsWith("pro")) {
                versionNote = "";
            }
            // Click id 18 runs the update check; the subtitle is versionNote.
            dataList.add(new SettingData(null, "检查更新", versionNote, false, ContextCompat.getDrawable(getContext(), R.drawable.ic_info), null, 4, 18));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view without inflating again, binding it again to restore the views.
        // It is first removed from its old parent, because a view with a parent cannot be added to
        // a new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_user_setting_three, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Toolbar and adapter setup run only on first inflation; a reused rootView keeps the
        // adapter and listeners already attached.
        initToolbar(toolbar);
        initView();
        return attachToSwipeBack(rootView);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The adapter receives the same list instance, so changes made through the row fields
        // appear after a notify call.
        adapter = new UserSettingAdapter(this, dataList);
        //spanCount 是一个item SpanSize的总和。spanSize是单个item占用的大小
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Drops clicks that arrive with position -1 or past the end of the list.
            if (position == -1)
                return;
            if (dataList == null || dataList.size() <= position)
                return;
            SettingData data = dataList.get(position);
            //按钮类型 item
            if (data.getItemType() != 4 && data.getItemType() != 2 && data.getItemType() != 6)
                return;
            // Each click id maps to one action; an id with no case does nothing.
            switch (data.getClickId()) {
                case 0:
                    // With no user on the row, this opens login; otherwise it opens the user info
                    // screen.
                    if (data.getApiUser() == null) {
                        //跳转到登录
                        EventBus.getDefault().post(new FragmentEvent(UserLoginFragment.newInstance()));
                    } else {
                        EventBus.getDefault().post(new FragmentEvent(UserInfoFragment.newInstanceIfLoggedIn()));
                    }
                    break;
                case 2:
                    EventBus.getDefault().post(new FragmentEvent(PluginsFragment.newInstance()));
                    break;
                case 3:
                    EventBus.getDefault().post(new FragmentEvent(PublicPluginsFragment.newInstance()));
                    break;
                case 4://我的收藏
                    EventBus.getDefault().post(new FragmentEvent(CollectionFragment.newInstance()));
                    break;
                case 5://历史记录
                    EventBus.getDefault().post(new FragmentEvent(RecordFragment.newInstance()));
                    break;
                case 6:
                    EventBus.getDefault().post(new FragmentEvent(DownLoadDoorFragment.newInstance()));
                    break;
                case 7:
                    //清空缓存
                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                            .setIcon(R.drawable.ic_info)
                            .setTitle("提示")
                            .setMessage("是否清空缓存文件（不包括下载文件）")//设置显示的内容
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", this::clearCache)//添加确定按钮
                            .create();
                    dialog.show();

                    Window dialogWindow = dialog.getWindow();
                    // The width is changed after show(), on the dialog's own window, to 95% of the
                    // display width: for example, a 1080-pixel-wide display gives 1026.
                    Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
                    WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                    p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕0.95
                    p.gravity = Gravity.CENTER;
                    dialogWindow.setAttributes(p);
                    break;

                case 13:
                    //同时任务数
                    String[] rates1 = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};
                    // The choices are the labels 1 to 8. The callback gets the chosen zero-based
                    // index, and setSimultaneousNumber adds one, so index 2 stores 3. position is
                    // captured so only that row is rebound.
                    o90.j(getContext(), "同时任务数", rates1, "OK", which -> setSimultaneousNumber(position, which));
                    break;
                case 14:
                    //下载线程数
                    String[] rates = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
                    // Same scheme with the labels 1 to 12: index 11 stores 12 threads.
                    o90.j(getContext(), "文件下载线程数", rates, "OK", which -> setDownloadThreadNumber(position, which));
                    break;
                case 18://检查更新

                    // Uses the remote app info already held in MyApplication.app; if it is
                    // missing, or if its version code is not an integer, a network-error toast
                    // shows instead.
                    if (MyApplication.app == null || MyApplication.app.getApp() == null) {
                        Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int serverVersionCode;
                    try {
                        // Spaces are removed before parsing, so "1 05" parses as 105.
                        serverVersionCode = Integer.parseInt(MyApplication.app.getApp().getVersionCode().replace(" ", ""));
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The dialog shows only when the server code is strictly greater than the
                    // installed one; an equal or lower code gives the up-to-date toast.
                    if (MyApplication.versionCode < serverVersionCode) {

                        AlertDialog.Builder build = new AlertDialog.Builder(getContext())
                                .setIcon(R.drawable.ic_info)
                                .setTitle(MyApplication.app.getApp().getUpdateTitle());
                        TextView tv = new TextView(getContext());
                        // The version name and update notes are joined with a line break and
                        // rendered as HTML; LinkMovementMethod makes links in the notes tappable.
                        tv.setText(Html.fromHtml(MyApplication.app.getApp().getVersionName() + "<br>" + MyApplication.app.getApp().getUpdateString2()));
                        Log.i("devUpdate{", MyApplication.app.getApp().getUpdateString2());
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setTextAppearance(getContext(), R.style.TextAppearance_AppCompat_Subhead);
                        int sx = FullScreenHelper.dp2px(getContext(), 16);
                        int sy = FullScreenHelper.dp2px(getContext(), 8);
                        tv.setPadding(sx, sy, sx, sy);
                        build.setView(tv);
                        // The dialog cannot be cancelled, so its single button is the way out;
                        // that button opens the update URL when an activity can handle it and
                        // otherwise just closes.
                        build.setCancelable(false);
                        build.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(MyApplication.app.getApp().getUpdateURL()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Checking resolveActivity first means startActivity never runs
                                // when no app can open the URL.
                                if (intent.resolveActivity(Objects.requireNonNull(getContext()).getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            }
                        });
                        AlertDialog dispua = build.create();

                        dispua.show();

                        Window dialogWindow1 = dispua.getWindow();
                        Display d1 = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
                        WindowManager.LayoutParams p1 = dialogWindow1.getAttributes(); // 获取对话框当前的参数值
                        p1.width = (int) (d1.getWidth() * 0.95); // 宽度设置为屏幕0.95
                        p1.gravity = Gravity.CENTER;
                        dialogWindow1.setAttributes(p1);
                    } else {
                        Toast.makeText(getContext(), "目前版本已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 19:
                    try {
                        // Any exception while reading the URL, for example when MyApplication.app
                        // or its app info is null, is swallowed, so the tap then does nothing.
                        openUrl(MyApplication.app.getApp().getFeedbackTencent(), "请检查浏览器是否安装");
                    } catch (Exception e) {
                        // ignore
                    }
                    break;
                case 20:
                    Utils.openFeedback(getActivity());
                    break;

                case 22:
                    try {
                        openUrl(MyApplication.app.getApp().getQqShareUrl(), "未找到手机QQ程序");
                    } catch (Exception e) {
                        // ignore
                    }
                    break;
                case 23:
                    openUrl("https://t.me/joinchat/EXAMPLE_INVITE_CODE", "未找到可以打开的程序");
                    break;
                case 25:
                    // 推广中心
                    EventBus.getDefault().post(new FragmentEvent(PromotionCenterFragment.newInstance()));
                    break;
                case 26:
                    // 推广分享
                    if (MyApplication.apiUser == null) {
                        EventBus.getDefault().post(new FragmentEvent(UserLoginFragment.newInstance()));
                    } else {
                        EventBus.getDefault().post(new FragmentEvent(PromotionShareFragment.newInstance()));
                    }
                    break;
                case 27:
                    // 我的推广
                    if (MyApplication.apiUser == null) {
                        EventBus.getDefault().post(new FragmentEvent(UserLoginFragment.newInstance()));
                    } else {
                        EventBus.getDefault().post(new FragmentEvent(PromotionMineFragment.newInstance()));
                    }
                    break;
            }
        });

        //switch事件监听
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Clicks after the fragment detaches are dropped, since every branch below needs a
            // context to write preferences.
            if (getContext() == null) {
                return;
            }
            SettingData data = dataList.get(position);
            // Only taps on the switch inside a row are handled; its current checked state is
            // stored as the new value.
            if (view.getId() == R.id.setting_switch) {
                Switch sw = (Switch) view;
                switch (data.getClickId()) {
                    case 8:
                        // The preference is written before the event is posted, so Event reads the
                        // new value back into the row.
                        PreferenceUtils.put(getContext(), "auto_PlayerNext", sw.isChecked());
                        EventBus.getDefault().post(new UserEvent(-805));
                        break;
                    case 17:
                        PreferenceUtils.put(getContext(), "isNightMode", sw.isChecked());
                        if (sw.isChecked()) {
                            if (Build.VERSION.SDK_INT >= 24) {
                                // instantiate a WebView once before applying night mode
                                new WebView(getContext().getApplicationContext());
                            }
                            // The night mode setting applies to the whole app; recreate() rebuilds
                            // the activity so the new mode takes effect, and no UserEvent is
                            // posted for this switch.
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        }
                        if (getActivity() != null)
                            getActivity().recreate();
                        break;
                    case 10:
                        // Both player switches write the same key: checking the first row stores
                        // true and checking the second stores false, so turning either one off
                        // selects the other player. Event -809 then sets the two rows as
                        // opposites.
                        PreferenceUtils.put(getContext(), "isIJKPlayer", sw.isChecked());
                        EventBus.getDefault().post(new UserEvent(-809));
                        break;
                    case 11:
                        PreferenceUtils.put(getContext(), "isIJKPlayer", !sw.isChecked());
                        EventBus.getDefault().post(new UserEvent(-809));
                        break;
                    case 15:
                        PreferenceUtils.put(getContext(), "isDonwloadNntworkMobile", sw.isChecked());
                        EventBus.getDefault().post(new UserEvent(-806));
                        break;

                }
            }
        });

        // The grid asks getSpanSize12 how many of the 4 columns each row takes.
        adapter.setSpanSizeLookup(this::getSpanSize12);

    }

    /**
     * 清空缓存
     *
     * @param dialog
     * @param which
     */
    private void clearCache(DialogInterface dialog, int which) {
        // Both the internal and the external cache directories go to l90.a. The subtitle is then
        // set to fixed text instead of being recomputed.
        l90.a(getContext(), getContext().getCacheDir());
        l90.a(getContext(), getContext().getExternalCacheDir());
        cleanCacheSettingData.setSubtitle("0k");
        adapter.notifyDataSetChanged();
        Toast.makeText(getContext(), "完成清空", Toast.LENGTH_LONG).show();
    }

    /**
     * 设置同时下载任务数目
     *
     * @param _position 当前适配器的item position
     * @param which     选择框的positon
     */
    private void setSimultaneousNumber(final int _position, int which) {
        // which is a zero-based list index, so adding one gives the count: index 0 stores 1. An
        // index below 0 keeps the previous number, which is still saved and shown.
        which = which + 1;
        if (which > 0) {
            simultaneouslyNumber = which;
        }
        PreferenceUtils.put(getContext(), "simultaneouslyNumber", simultaneouslyNumber);
        simultaneouslySettingData.setSubtitle("" + simultaneouslyNumber);
        // Only the tapped row is rebound, not the whole list.
        adapter.notifyItemChanged(_position);
    }

    /**
     * 设置下载线程数目
     *
     * @param _position 当前适配器的item position
     * @param which     选择框的positon
     */
    private void setDownloadThreadNumber(final int _position, int which) {
        // Same conversion as setSimultaneousNumber: index 8 stores 9 threads.
        which = which + 1;
        if (which > 0) {
            downloadThreadsNumber = which;
        }
        PreferenceUtils.put(getContext(), "downloadThreadsNumber", downloadThreadsNumber);
        downloadThreadsSettingData.setSubtitle("" + downloadThreadsNumber);
        adapter.notifyItemChanged(_position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The isRegistered check makes this teardown skip unregister when the fragment was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Only the bindings are released; rootView stays cached, and the next onCreateView
            // binds to it again.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getSpanSize12(GridLayoutManager gridLayoutManager, int position) {
        // Returns the span size of the row at that position; the position must lie inside
        // dataList.
        return this.dataList.get(position).getSpanSize();
    }

    public static UserSettingFragment newInstance() {
        return new UserSettingFragment();
    }

    private void openUrl(String url, String err) {
        // The intent is resolved before starting it; when no app handles the URL, err is shown as
        // a toast instead.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(Objects.requireNonNull(getContext()).getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), err, Toast.LENGTH_SHORT).show();
        }
    }
}
