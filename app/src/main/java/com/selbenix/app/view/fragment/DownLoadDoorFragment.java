/*
 * Shows the download entries as a list of strings in a RecyclerView, fetched through a presenter
 * whose callback refills the shared movieList and refreshes the adapter. The view is inflated once
 * and cached in rootView, so the view setup, the first reload and the ad load happen only on the
 * first onCreateView call. A local broadcast receiver registered in onCreate listens for the two
 * cancel actions and reloads the list half a second after each one. The clear menu item sends one
 * of those broadcasts itself, deletes the download directory and empties the download tables.
 * onDestroy unregisters the receiver, unbinds the views and, when no rows of one download type
 * remain, passes that type's folder to l90.d.
 */
package com.selbenix.app.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.base.PreferenceUtils;
import androidx.base.l90;
import androidx.base.m50;
import androidx.base.q40;
import androidx.base.x50;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.DownloadTitleAdapter;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.event.FragmentEvent;
import com.selbenix.app.event.UserEvent;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.upnp.util.ListUtils;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载入口
 */
public class DownLoadDoorFragment extends BaseFragment {

    @BindView(R.id.home_reyclerView)
    public RecyclerView videosReyclerView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public Unbinder unbinder;

    @BindView(R.id.adContent)
    public ViewGroup adContent;

    /**
     * Backing list handed to the adapter constructor; it is only cleared and refilled, never
     * reassigned, so the list given to the adapter stays the one being changed.
     */
    private List<String> movieList = new ArrayList<>();
    private DownloadTitleAdapter adapter;

    private x50 presenter;

    /**
     * Keeps the inflated view across onCreateView calls, so inflation and binding happen only once
     * per fragment instance.
     */
    private View rootView; // 缓存Fragment view

    public UnifiedBannerView bannerView;
    /**
     * Presenter callback: a non-empty result replaces the list contents and redraws, while a null
     * or empty result leaves the list cleared and shows the no_data layout as the empty view.
     */
    public m50 dataCallback =
            new m50() {
                @Override
                public void a(List<String> movieDownList) {
                    movieList.clear();
                    if (!ListUtils.isEmpty(movieDownList)) {
                        movieList.addAll(movieDownList);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setEmptyView(R.layout.no_data,videosReyclerView);
                    }
                }

                @Override
                public void onError(String info) {
                    // A failure only marks load-more as failed; the list stays as reload left it,
                    // which is empty because reload clears it before fetching.
                    adapter.loadMoreFail();
                }

                @Override
                public void onCompleted() { }
            };

    private BroadcastReceiver receiver;

    public static DownLoadDoorFragment newInstance() {
        DownLoadDoorFragment fragment = new DownLoadDoorFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the download service each time the fragment is created, before any view exists.
        DownloadService.startDownloadService(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("SERVICE_CANCEL");
        filter.addAction("SERVICE_CANCEL_ALL");
        receiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Every SERVICE_CANCEL or SERVICE_CANCEL_ALL broadcast triggers a full
                        // reload 500 ms later, posted on a Handler for the current thread's
                        // looper.
                        new Handler()
                                .postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshFragment(DownLoadDoorFragment.this);
                                            }
                                        },
                                        500);
                    }
                };
        // Registered for the life of the fragment instance and paired with the unregister in
        // onDestroy, not with the view lifecycle.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    public static void refreshFragment(DownLoadDoorFragment downLoadDoorFragment) {
        downLoadDoorFragment.reload();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added earlier by the host or other fragments, so only the
        // download_door items show.
        menu.clear();
        inflater.inflate(R.menu.download_door, menu);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            // A reused view must be detached from its old parent before it can be added again,
            // because a View cannot have two parents; binding, toolbar setup and initViews are
            // skipped, so the list and the ad keep their earlier state.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_download_door, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        initToolbar(toolbar);
        setHasOptionsMenu(true);
        initViews();
        return rootView;
    }

    /**
     * Empties the list and redraws before asking the presenter to fetch again; the new entries
     * arrive through dataCallback.
     */
    private void reload() {
        movieList.clear();
        adapter.notifyDataSetChanged();
        presenter.b(this);
    }

    private void initViews() {
        adapter = new DownloadTitleAdapter(movieList);
        videosReyclerView.setLayoutManager(
                new WrapContentLinearLayoutManager(getContext()));
        // Change animations are turned off only when the animator is a SimpleItemAnimator; the
        // null check covers a RecyclerView with no animator set.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) videosReyclerView.getItemAnimator();
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The presenter must exist before reload() runs at the end of this method, since reload
        // calls it.
        presenter = new x50(dataCallback);
        // Load-more reports the end at once, so the list never pages past what reload fetched.
        adapter.setOnLoadMoreListener(
                () -> onLoadMoreEnd(), videosReyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        videosReyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // Glide image requests run while the list is idle or being dragged and
                        // pause while it settles after a fling; any exception thrown by Glide.with
                        // is ignored.
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                try {
                                    Glide.with(DownLoadDoorFragment.this).resumeRequests();
                                } catch (Exception exception) {
                                }
                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                try {
                                    Glide.with(DownLoadDoorFragment.this).resumeRequests();
                                } catch (Exception exception) {
                                }
                                break;
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                try {
                                    Glide.with(DownLoadDoorFragment.this).pauseRequests();
                                } catch (Exception exception) {
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Every toolbar item is reported as handled, including items other than menu_clear.
        toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));
        reload();
        loadAd();
    }

    private void onLoadMoreEnd(){
        adapter.loadMoreEnd();
    }

    /**
     * 点击
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes movieList directly, and the chosen string is passed as the hash to
        // a new DownLoadFragment posted on EventBus inside a FragmentEvent.
        String hash = movieList.get(position);
        EventBus.getDefault().post(new FragmentEvent(DownLoadFragment.newInstance(hash)));
    }

    private boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_clear:
                // Only the positive button clears anything; the negative button just closes the
                // dialog.
                new AlertDialog.Builder(getContext())
                        .setIcon(R.drawable.ic_info)
                        .setTitle("提示")
                        .setMessage("是否清空下载影片")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> clearAllDownloads(dialog, which))
                        .show();
                break;
        }
        return true;
    }

    private void clearAllDownloads(DialogInterface dialog, int which) {
        // This cancel-all broadcast also reaches this fragment's own receiver, so a reload follows
        // 500 ms after the clear. After that the download directory and the five tables are
        // emptied.
        sendServiceBroadcast("SERVICE_CANCEL_ALL", "CANCEL_ALL");
        l90.b(getContext(), Utils.getDownloadDir(getContext()));
        MyApplication.movieTSDao.deleteAll();
        MyApplication.movieM3U8Dao.deleteAll();
        MyApplication.movieFileBlockDao.deleteAll();
        MyApplication.movieFileDao.deleteAll();
        MyApplication.movieDownDao.deleteAll();
        // The list is emptied here at once, so the screen does not wait for the delayed reload.
        movieList.clear();
        adapter.notifyDataSetChanged();
        Toast.makeText(getContext(), "完成清空", Toast.LENGTH_LONG).show();
        if (adapter != null && videosReyclerView != null) {
            adapter.setEmptyView(R.layout.no_data, videosReyclerView);
        }
    }

    private void loadAd() {
        // When q40.i() returns false, the ad container is hidden and no banner is created.
        if (!q40.i()) {
            adContent.setVisibility(View.GONE);
            return;
        }
        // AD_LOCK is read as a comma-separated string; with four or more fields and "1" in the
        // fourth, loading stops without hiding the container. For example, "a,b,c,1" returns here,
        // while "a,b,c,0" and "a,b,c" go on to load the banner.
        String AD_LOCK = (String) PreferenceUtils.get(getContext(), "AD_LOCK", "");
        if (!TextUtils.isEmpty(AD_LOCK)) {
            String[] parts = AD_LOCK.split(",");
            if (parts.length > 3) {
                if (parts[3].equals("1")) {
                    return;
                }
            }
        }
        this.bannerView = new UnifiedBannerView(this.getActivity(), "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
            // Without an ad the banner is destroyed and the container is left as it was.
            public void onNoAD(AdError error) {
                DownLoadDoorFragment.this.bannerView.destroy();
            }

            public void onADReceive() {
                // adContent is null once the views are unbound, so a late callback adds nothing;
                // otherwise any earlier child is replaced by the banner.
                if (DownLoadDoorFragment.this.adContent != null) {
                    if (DownLoadDoorFragment.this.adContent.getChildCount() != 0) {
                        DownLoadDoorFragment.this.adContent.removeAllViews();
                    }

                    DownLoadDoorFragment.this.adContent.addView(DownLoadDoorFragment.this.bannerView);
                }
            }

            public void onADExposure() {
            }

            public void onADClosed() {
            }

            public void onADLeftApplication() {
            }

            public void onADClicked() {
            }
        });
        this.bannerView.loadAD();
    }

    private void reportAdDownload(String adCode) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("mgaoo_ad_download", adCode);
        MobclickAgent.onEvent(getContext(), "ad2020", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        try {
            // unbind throws IllegalStateException when the bindings are already cleared; the catch
            // only prints that.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Counts download rows of type TYPE_XIGUA; when none remain, the xigua/Downloads
            // folder under the download directory is passed to l90.d, and any failure there is
            // only printed.
            long size = MyApplication.movieDownDao
                    .queryBuilder()
                    .where(MovieDownDao.Properties.Type.eq(MovieDown.TYPE_XIGUA))
                    .count();
            if (size <= 0) {
                l90.d(new File(Utils.getDownloadDir(getContext()) + "/xigua/Downloads/"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Posts a UserEvent carrying -808 once the teardown is done.
        EventBus.getDefault()
                .post(new UserEvent(-808));
    }

    /**
     * Puts the URL under VOD_URL and sends the intent through LocalBroadcastManager, so it reaches
     * receivers registered in this process. For example, clearAllDownloads sends
     * SERVICE_CANCEL_ALL with VOD_URL set to "CANCEL_ALL".
     */
    private void sendServiceBroadcast(String action, String url) {
        Intent intent = new Intent(action);
        intent.setPackage(Utils.getInstalledPackageName(getContext()));
        Bundle bundle = new Bundle();
        bundle.putString("VOD_URL", url);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
