/*
 * Shows the list of downloaded and downloading videos, fetched page by page through a presenter
 * and kept current by local broadcasts from the download side. initView wires the adapter, paging
 * and clicks, and builds the presenter with dataCallback. The methods of dataCallback (a, onError,
 * onCompleted) fill downloadList and move the paging state held in currentPage, loading and
 * reachedEnd. Row taps and the delete-bar buttons send command broadcasts through
 * sendServiceCommand. Incoming DOWNLOAD_* broadcasts replace or append rows. editMode is read by
 * the menu, the receiver, the callback and the click handlers, which copy it into the rows'
 * showCheck flags.
 */
package com.selbenix.app.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.base.l50;
import androidx.base.l90;
import androidx.base.w50;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.DownloadAdapter;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.DownloadPlayerActivity;
import com.selbenix.app.view.view.WrapContentLinearLayoutManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownLoadFragment extends BaseFragment {
    /**
     * These are the action names of the incoming broadcasts, and onCreate registers the receiver
     * for the first six. The last one is the extras key under which each broadcast carries a
     * serialized MovieDown.
     */
    public final static String ACTION_DOWNLOAD_START = "DOWNLOAD_START";//下载开始
    public final static String ACTION_DOWNLOAD_PAUSE = "DOWNLOAD_PAUSE";//下载暂停
    public final static String ACTION_DOWNLOAD_PROGRESS = "DOWNLOAD_PROGRESS";//下载进度
    public final static String ACTION_DOWNLOAD_COMPLETE = "DOWNLOAD_COMPLETE";//下载完成
    public final static String ACTION_DOWNLOAD_ERROR = "DOWNLOAD_ERROR";//下载出错
    public final static String ACTION_DOWNLOAD_NEWDOWN = "DOWNLOAD_NEWDOWN";//新下载
    public final static String ACTION_DOWNLOAD_MOVIEDOWN = "DOWNLOAD_MOVIEDOWN";//Intent中携带MovieDown的关键字

    @BindView(R.id.constraintLayout2)
    public ConstraintLayout constraintLayout2;
    @BindView(R.id.delete_select_text)
    public AppCompatTextView deleteSelectText;

    public Unbinder unbinder;
    /**
     * This list is handed to the DownloadAdapter in initView, so each change here is followed by
     * an adapter notify call to redraw the rows. Because the list is copy-on-write, a for-each
     * loop over it walks a snapshot and is not disturbed by a set, add or remove made in the
     * meantime.
     */
    private List<MovieDown> downloadList = new CopyOnWriteArrayList<>();
    private DownloadAdapter adapter;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.home_reyclerView)
    public RecyclerView videosReyclerView;

    /**
     * True while the check boxes and the delete bar (constraintLayout2) are shown. The modify menu
     * item toggles it, and deleting the selected rows sets it back to false.
     */
    private boolean editMode = false;
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter intentFilter;
    /**
     * Handles the DOWNLOAD_* broadcasts registered in onCreate. An intent without an action,
     * without extras or without a MovieDown under ACTION_DOWNLOAD_MOVIEDOWN is dropped. A status
     * update is matched to a row by getVodUrl, and an update whose URL is in no row changes
     * nothing.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction()) || intent.getExtras() == null) {
                return;
            }
            MovieDown downloadInfo = (MovieDown) intent.getExtras().getSerializable(ACTION_DOWNLOAD_MOVIEDOWN);
            if (downloadInfo == null) {
                return;
            }
            switch (intent.getAction()) {
                case ACTION_DOWNLOAD_START:
                case ACTION_DOWNLOAD_PAUSE:
                case ACTION_DOWNLOAD_PROGRESS:
                case ACTION_DOWNLOAD_COMPLETE:
                case ACTION_DOWNLOAD_ERROR:
                    // Only the first row with an equal URL is replaced, and only that position is
                    // redrawn.
                    for (int i = 0; i < downloadList.size(); i++) {
                        if (downloadList.get(i).getVodUrl().equals(downloadInfo.getVodUrl())) {
                            // The received object replaces the stored one and takes over the
                            // row's check flag and the current edit-mode showCheck flag.
                            downloadInfo.setShowCheck(editMode);
                            downloadInfo.setCheck(downloadList.get(i).isCheck());
                            downloadList.set(i, downloadInfo);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    break;
                // A new download is appended at the end of the list, however many pages have been
                // loaded so far.
                case ACTION_DOWNLOAD_NEWDOWN:
                    downloadList.add(downloadInfo);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /*fragment需要声明的参数*/
    private w50 presenter;
    private View rootView;
    private String title;
    /**
     * currentPage is the last page requested and starts at 1; pageSize is the row count asked for
     * in each request. loading blocks overlapping next-page requests, and reachedEnd stops any
     * further ones once a short or empty page arrives.
     */
    private int currentPage = 1;
    private int pageSize = 40;

    private boolean loading = false;
    private boolean reachedEnd = false;

    public DownLoadFragment() {
    }

    /**
     * Sends the fragment, the title from the arguments, the page number and pageSize to the
     * presenter. dataCallback, passed to the presenter's constructor in initView, holds the
     * handlers for returned pages and errors.
     */
    private void loadPage(int page) {
        presenter.b(this, title, page, pageSize);
    }

    /**
     * Must run after ButterKnife binding because it uses the bound RecyclerView and toolbar. The
     * presenter is created before the first loadPage call, which dereferences it.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            title = bundle.getString("title");
        }
        adapter = new DownloadAdapter(this, downloadList);
        videosReyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));

        //关闭条目变更动画，避免notifyItemChanged(position)时出现刷新闪烁
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) videosReyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        toolbar.setOnMenuItemClickListener((MenuItem item) -> handleMenuItem(item));
        presenter = new w50(dataCallback);
        loadPage(currentPage);
        // The adapter calls loadNextPage when the user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), videosReyclerView);
        adapter.setOnItemClickListener((BaseQuickAdapter a, View v, int position) -> onItemClick(a, v, position));
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The values 2, 1 and 0 are RecyclerView's settling, dragging and idle scroll
                // states. Image loads pause while a fling settles and resume once the user drags
                // or the list stops. Glide.with throws for a fragment that is not attached, hence
                // the empty catches.
                switch (newState) {
                    case 2:
                        try {
                            Glide.with(DownLoadFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case 1:
                        try {
                            Glide.with(DownLoadFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case 0:
                        try {
                            Glide.with(DownLoadFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * Handles toolbar menu taps and always reports them as consumed. Clear asks for confirmation
     * before clearAllDownloads runs. Modify flips editMode, shows or hides the delete bar, then
     * copies the new mode into each loaded row's showCheck flag before one full redraw.
     */
    private boolean handleMenuItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_clear:
                new AlertDialog.Builder(getContext())
                        .setIcon(R.drawable.ic_info)
                        .setTitle("提示")
                        .setMessage("是否清空下载影片")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> clearAllDownloads(dialog, which))
                        .show();
                break;
            case R.id.menu_modify:
                if (adapter != null) {
                    if (downloadList != null) {
                        editMode = !editMode; //编辑模式
                        if (editMode) {
                            constraintLayout2.setVisibility(View.VISIBLE);
                        } else {
                            constraintLayout2.setVisibility(View.GONE);
                        }
                        //-----（1）这里是设置是否显示 选择框
                        for (MovieDown vodInfo : downloadList) {
                            vodInfo.setShowCheck(editMode);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        return true;
    }

    /**
     * Example: with currentPage 1 and neither flag set, loading becomes true and page 2 is
     * requested, and onCompleted or onError later clears loading. While a request is still in
     * flight the user gets a toast instead. Once the end has been reached, the adapter is told
     * there is nothing more to load.
     */
    private void loadNextPage() {
        if (!reachedEnd && !loading) {
            loading = true;
            // The page number is counted up before the request, so an empty or failed response has
            // to step it back. Both a and onError do that.
            currentPage++;
            loadPage(currentPage);
        } else {
            if (loading) {
                Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Outside edit mode, a tap acts on the row's getMode value. In edit mode, it toggles the row's
     * check and refreshes the count on the delete label. Positions outside the list are ignored.
     */
    private void onItemClick(BaseQuickAdapter a, View v, int position) {
        if (position <= -1)
            return;
        if (downloadList == null || downloadList.size() <= position) {
            return;
        }
        if (!editMode) {
            // Modes -1, 1, 2 and 4 send SERVICE_DOWNLOAD, mode 0 sends SERVICE_PAUSE and mode 3
            // opens the player; any other value does nothing. Each command carries only the row's
            // URL.
            int mode = downloadList.get(position).getMode();
            switch (mode) {
                case -1:
                case 1:
                    sendServiceCommand("SERVICE_DOWNLOAD", downloadList.get(position).getVodUrl());
                    break;
                case 0:
                    //正在下载
                    sendServiceCommand("SERVICE_PAUSE", downloadList.get(position).getVodUrl());
                    break;
                case 4:
                case 2:
                    sendServiceCommand("SERVICE_DOWNLOAD", downloadList.get(position).getVodUrl());
                    break;
                case 3:
                    //下载完成
                    /*
                     * 1.表示已经下载完成了
                     * 2.播放
                     * */
                    DownloadPlayerActivity.startPlayerWithZm(
                            getContext(),
                            downloadList.get(position).getVodUrl(),
                            downloadList.get(position).getTitle(),
                            downloadList.get(position).getFileSrc() + "/" + downloadList.get(position).getFileName(),
                            downloadList.get(position).getZmUrl());
                    break;
            }
        } else {
            downloadList.get(position).setCheck(!downloadList.get(position).isCheck());
            //----（1）这里逻辑是编辑模式下，选中则ui+1
            int a_size = 0;//用来计算选中的影片总数
            // All checked rows are recounted instead of keeping a running total, so the label is
            // right however the checks were set. For example, two of five rows checked gives
            // "删除（2）", and none checked shows the plain label.
            for (MovieDown d : downloadList) {
                if (d.isCheck()) {
                    a_size++;
                }
            }
            String text = "删除（" + a_size + "）";
            if (a_size > 0) {
                deleteSelectText.setText(text);
            } else {
                deleteSelectText.setText("删除");
            }
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Runs when the clear dialog is confirmed. It first broadcasts SERVICE_CANCEL_ALL, then calls
     * l90.b with the download directory, then deletes all rows from the five DAOs held on
     * MyApplication. Only after that does it empty the in-memory list, hide the delete bar and
     * show the empty layout.
     */
    private void clearAllDownloads(DialogInterface dialog, int which) {
        sendServiceCommand("SERVICE_CANCEL_ALL", "CANCEL_ALL");
        l90.b(getContext(), Utils.getDownloadDir(getContext()));
        MyApplication.movieTSDao.deleteAll();
        MyApplication.movieM3U8Dao.deleteAll();
        MyApplication.movieFileBlockDao.deleteAll();
        MyApplication.movieFileDao.deleteAll();
        MyApplication.movieDownDao.deleteAll();
        downloadList.clear();
        adapter.notifyDataSetChanged();
        Toast.makeText(getContext(), "完成清空", Toast.LENGTH_LONG).show();
        constraintLayout2.setVisibility(View.GONE);
        if (adapter != null) {
            if (videosReyclerView != null) {
                adapter.setEmptyView(R.layout.no_data, videosReyclerView);
            }
        }
    }

    /**
     * Stores the title in the arguments, where initView reads it back and loadPage sends it with
     * each request. A fragment built with the no-argument constructor therefore requests with a
     * null title.
     */
    public static DownLoadFragment newInstance(String title) {
        DownLoadFragment fragment = new DownLoadFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 发送本地广播命令
     */
    private void sendServiceCommand(String command, String url) {
        // Sends a local broadcast whose action is the command name and whose only extra is the URL
        // under "VOD_URL". LocalBroadcastManager delivers it only inside this process, to
        // receivers registered with it for that action. clearAllDownloads passes the text
        // CANCEL_ALL in the URL slot.
        Intent intent = new Intent(command);
        intent.setPackage(Utils.getInstalledPackageName(getContext()));
        Bundle bundle = new Bundle();
        bundle.putString("VOD_URL", url);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered in onCreate and unregistered in onDestroy, so updates arrive
        // for the whole life of the fragment, including while its cached view is detached.
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DOWNLOAD_START);
        intentFilter.addAction(ACTION_DOWNLOAD_PAUSE);
        intentFilter.addAction(ACTION_DOWNLOAD_PROGRESS);
        intentFilter.addAction(ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(ACTION_DOWNLOAD_ERROR);
        intentFilter.addAction(ACTION_DOWNLOAD_NEWDOWN);
        localBroadcastManager.registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * 菜单
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that the download items replace whatever was already there
        // instead of adding to it.
        menu.clear();
        inflater.inflate(R.menu.download, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view inflated on the first call is cached in rootView. Later calls remove it from
        // its old parent and return it again, since a view that still has a parent cannot be added
        // to another. The ButterKnife bindings and initView setup from the first inflation stay in
        // place, because they are released only in onDestroy.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_download, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            initToolbar(toolbar);
            setHasOptionsMenu(true);
            initView();
            return rootView;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        localBroadcastManager.unregisterReceiver(downloadReceiver);
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*数据回调*/
    public l50 dataCallback = new l50() {
        @Override
        public void a(List<MovieDown> list) {
            // An empty page 1 means there are no downloads: clear the list and show the empty
            // layout. An empty later page steps the counter back and marks the end of the list.
            if (list == null || list.size() == 0) {
                //没有数据时，只有第一页才清空数据
                if (currentPage == 1) {
                    downloadList.clear();
                    if (null != adapter && null != videosReyclerView) {
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(R.layout.no_data, videosReyclerView);
                    }
                }
                // Example: page 3 comes back empty, so currentPage returns to 2 and the end is
                // marked. An empty page 1 reports a load-more failure instead.
                if (currentPage > 1) {
                    currentPage--;
                    reachedEnd = true;
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreFail();
                }
            } else {
                //这里和上面的道理一致，是第一页就要去清空数据 ，然后添加新的数据
                for (MovieDown v : list) {
                    v.setShowCheck(editMode);
                }
                if (currentPage == 1) {
                    downloadList.clear();
                    adapter.notifyDataSetChanged();
                }
                downloadList.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                }
                // A page shorter than pageSize is taken as the last one. For example, 25 rows with
                // a pageSize of 40 sets reachedEnd, and loadNextPage afterwards only calls
                // loadMoreEnd. A full page of 40 leaves paging open.
                if (list.size() < pageSize) {
                    reachedEnd = true;
                    adapter.loadMoreEnd();
                }
            }
        }

        @Override
        public void onError(String msg) {
            // Undoes the increment made in loadNextPage, so the next scroll asks for the same page
            // again. For example, a failure on page 3 leaves currentPage at 2, and the next
            // request is for page 3. Page 1 is never decremented.
            if (currentPage != 1) {
                currentPage--;
            }
            loading = false;
            //第一页且没有数据时显示空布局
            if (currentPage == 1 && downloadList.size() == 0 && null != adapter && null != videosReyclerView) {
                adapter.setEmptyView(R.layout.no_data, videosReyclerView);
            }
            adapter.loadMoreFail();
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCompleted() {
            // Clears the in-flight flag set by loadNextPage, which lets the next page be
            // requested.
            loading = false;
        }
    };

    /**
     * Handles the three buttons of the delete bar, and does nothing when the list is empty.
     */
    @OnClick({R.id.select_all, R.id.inverse_selection, R.id.delete_select})
    public void onViewClicked(View view) {
        if (downloadList == null || downloadList.size() < 1 || adapter == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.select_all:
                //全选
                for (MovieDown d : downloadList) {
                    d.setCheck(true);
                }
                // Every row is now checked, so the count is the list size; for example, twelve
                // rows give "删除(12)".
                String text = "删除" + "(" + downloadList.size() + ")";
                if (downloadList.size() > 0) {
                    deleteSelectText.setText(text);
                } else {
                    deleteSelectText.setText("删除");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.inverse_selection:
                //反选
                int a_size = 0;//用来计算选中的影片总数
                // Each check is flipped and counted in the same pass. For example, rows that are
                // checked, unchecked, unchecked become unchecked, checked, checked, and the label
                // reads "删除(2)".
                for (MovieDown d : downloadList) {
                    d.setCheck(!d.isCheck());
                    if (d.isCheck()) {
                        a_size++;
                    }
                }
                String text1 = "删除" + "(" + a_size + ")";
                if (a_size > 0) {
                    deleteSelectText.setText(text1);
                } else {
                    deleteSelectText.setText("删除");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete_select:
                //删除选中
                for (int i = downloadList.size() - 1; i >= 0; i--) {
                    // The loop runs from the end so that removing index i leaves the indices still
                    // to be visited unchanged. For example, with A and C checked in [A, B, C], C
                    // is removed at 2, then A at 0, leaving [B]. Each removed row first gets a
                    // SERVICE_CANCEL broadcast with its URL.
                    if (downloadList.get(i).isCheck()) {
                        sendServiceCommand("SERVICE_CANCEL", downloadList.get(i).getVodUrl());
                        downloadList.remove(i);
                    }
                }
                // Deleting also ends edit mode: the remaining rows lose their check boxes, the
                // label is reset and the bar is hidden.
                for (MovieDown vodInfo : downloadList) {
                    vodInfo.setShowCheck(false);
                }
                deleteSelectText.setText("删除");
                editMode = false; //编辑模式
                constraintLayout2.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
