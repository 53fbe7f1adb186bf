/*
 * Shows sectioned groups of web plugin entries fetched from the server, plus an optional saved
 * group of user-added entries stored through Hawk under the key "findCreate". The recycler view
 * pairs a vlayout VirtualLayoutManager with a BaseDelegateAdapter, in which each section is a
 * title sub-adapter followed by a detail sub-adapter. When the saved group is present, it sits at
 * sub-adapter indices 0 (title) and 1 (items). The loading flag blocks overlapping fetches, and
 * savedGroupShown records whether the saved group is in the adapter, so loading, adding, deleting
 * and refreshing all agree on those two indices. Tapping an entry opens WebPluginActivity, and
 * long-pressing a user-added entry offers to delete it.
 */
package com.selbenix.app.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.base.ApiManager;
import androidx.base.i9;
import androidx.base.k9;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import androidx.base.x70;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.BaseAdapter;
import com.selbenix.app.adapter.BaseDelegateAdapter;
import com.selbenix.app.adapter.WebPluginDetailAdapter;
import com.selbenix.app.adapter.WebPluginTitleAdapter;
import com.selbenix.app.bean.WebPluginData;
import com.selbenix.app.bean.WebPluginDataDetail;
import com.selbenix.app.bean.WebPlugins;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.WebPluginActivity;
import com.orhanobut.hawk.Hawk;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class HomeMenuFindFragment extends Fragment {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_reyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.flbt)
    public FloatingActionButton flbt;
    private BaseDelegateAdapter adapter;
    private View rootView;
    public Unbinder unbinder;

    /**
     * True while a fetch is in flight. onRefresh refuses to start another while it is set, and
     * onNext, onComplete, onError and the blocked-network branch all clear it.
     */
    private boolean loading = false;
    /**
     * Whether the saved group's title and items currently occupy indices 0 and 1 of the delegate
     * adapter. It is checked before inserting that group so the group is never added twice.
     */
    private boolean savedGroupShown = false;
    /**
     * The add-entry dialog currently shown, kept so the confirm handler can dismiss it.
     */
    private AlertDialog dialog;

    public HomeMenuFindFragment() {
    }


    /*
     * 获取聚合数据
     * */

    private void loadWebPlugins() {
        // Loads only when no proxy and no VPN is in use. Otherwise it shows a toast and clears
        // loading.
        if (!Utils.isProxySet() && !Utils.isVpnConnected()) {
            // Set here as well as in onRefresh, so the first load started from onCreateView is
            // also guarded.
            loading = true;
            ApiManager api = ApiManager.INSTANCE;
            // The result is delivered through the scheduler composed here and bound to this
            // fragment's lifecycle through RxLife.
            api.getMeijuniaoApi().getFind("App.Plugin.WebPlugins2")
                    .compose(api.Io(AndroidSchedulers.mainThread())).
                    as(RxLife.as(this)).subscribe(new Observer<WebPlugins>() {
                @Override
                public void onSubscribe(Disposable d) {
                }


                @Override
                public void onNext(WebPlugins webPlugins) {
                    loading = false;
                    ArrayList<WebPluginData> datas = webPlugins.webPlugins;
                    ArrayList<WebPluginDataDetail> strings = new ArrayList<>();
                    // Each server group appends a title and then a detail sub-adapter. With two
                    // groups, their items land at indices 1 and 3, or at 3 and 5 once the saved
                    // group is inserted in front.
                    if (datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            WebPluginData data = datas.get(i);
                            adapter.addAdapter(new WebPluginTitleAdapter(HomeMenuFindFragment.this, new k9(), data.name));
                            i9 gridHelper = new i9(4);
                            adapter.addAdapter(new WebPluginDetailAdapter(HomeMenuFindFragment.this, gridHelper, data.data));
                        }
                    }
                    // The saved group goes in at the front after the server groups, shifting them
                    // by two. The flag skips this step if the user already added an entry, and so
                    // created the group, while the request was pending.
                    if (Hawk.contains("findCreate") && !savedGroupShown) {
                        //收藏加载
                        ArrayList<WebPluginDataDetail> webdatas = (ArrayList<WebPluginDataDetail>) Hawk.get("findCreate");
                        i9 gridHelper = new i9(4);
                        adapter.insertAdapter(0, new WebPluginTitleAdapter(HomeMenuFindFragment.this, new k9(), "我的收藏"));
                        adapter.insertAdapter(1, new WebPluginDetailAdapter(HomeMenuFindFragment.this, gridHelper, webdatas));
                        savedGroupShown = true;
                    }

                }


                @Override
                public void onComplete() {
                    loading = false;
                }

                @Override
                public void onError(Throwable e) {

                    loading = false;
                    e.printStackTrace();
                    // The fragment may be detached by the time the error arrives, and without an
                    // activity there is no content view to hold a Snackbar.
                    if (getActivity() == null) {
                        return;
                    }

                    //网络错误
                    if (e instanceof ConnectException
                            || e instanceof SocketTimeoutException
                            || e instanceof TimeoutException) {
                        Snackbar.make(getActivity().getWindow()
                                .getDecorView()
                                .findViewById(android.R.id.content), "网络错误", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    if (e instanceof x70) {
                        Snackbar.make(getActivity().getWindow()
                                .getDecorView()
                                .findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                        return;
                    }
                }
            });
        } else {
            loading = false;
            Toast.makeText(getContext(), "请检查网络或关闭抓包软件", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {

        VirtualLayoutManager manager = new VirtualLayoutManager(getContext());
        flbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog layout and both fields are created fresh on each tap of the floating
                // button.
                final View p = LayoutInflater.from(getContext()).inflate(R.layout.dialog_find_input, null);
                AlertDialog.Builder builder = new AlertDialog
                        .Builder(getContext(), R.style.TransparentDialog).setCancelable(true);
                EditText url = (EditText) p.findViewById(R.id.et_url);
                EditText name = (EditText) p.findViewById(R.id.et_name);
                p.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both fields must be non-blank after trimming. Otherwise the dialog stays
                        // open and a toast is shown.
                        if (!TextUtils.isEmpty(url.getText().toString().trim()) &&
                                !TextUtils.isEmpty(name.getText().toString().trim())) {
                            String input_url = url.getText().toString().trim();
                            String input_name = name.getText().toString().trim();
                            WebPluginDataDetail newWebPlugin = new WebPluginDataDetail();
                            newWebPlugin.title = input_name;
                            newWebPlugin.host = input_url;
                            // A snifferType of -1 marks the entry as user-added. Long-press
                            // deletion proceeds only for such entries, and onItemClick passes -1
                            // through to the activity unchanged.
                            newWebPlugin.snifferType = -1;
                            i9 gridHelper = new i9(4);
                            // With an existing group, the new entry goes first, the list is saved,
                            // and the item adapter at index 1 is replaced. With no group shown yet, the
                            // title at 0 and the items at 1 are created and the list scrolls to
                            // the top.
                            if (Hawk.contains("findCreate") && savedGroupShown) {
                                // The whole stored list is read, prepended to and written back, so
                                // the rebuilt item adapter shows the new entry first.
                                ArrayList<WebPluginDataDetail> datas = (ArrayList<WebPluginDataDetail>) Hawk.get("findCreate");
                                datas.add(0,newWebPlugin);
                                Hawk.put("findCreate", datas);
                                // Replacing the sub-adapter at index 1 relies on that index
                                // holding the saved items, which savedGroupShown being true is
                                // taken to mean.
                                adapter.removeAdapter(1);
                                adapter.insertAdapter(1, new WebPluginDetailAdapter(HomeMenuFindFragment.this, gridHelper, datas));
                                adapter.notifyItemInserted(1);
                            } else {
                                // Falls back to an empty list when nothing is stored. This branch
                                // also runs when entries are stored but the group is not shown
                                // yet, and in that case the stored entries are kept and the new
                                // one is added in front of them.
                                ArrayList<WebPluginDataDetail> datas = Hawk.get("findCreate", new ArrayList<WebPluginDataDetail>());
                                datas.add(0,newWebPlugin);
                                Hawk.put("findCreate", datas);
                                adapter.insertAdapter(0, new WebPluginTitleAdapter(HomeMenuFindFragment.this, new k9(), "我的收藏"));
                                adapter.notifyItemInserted(0);
                                savedGroupShown = true;
                                adapter.insertAdapter(1, new WebPluginDetailAdapter(HomeMenuFindFragment.this, gridHelper, datas));
                                adapter.notifyItemInserted(1);
                                recyclerView.scrollToPosition(0);
                            }
                            dialog.dismiss();
                        } else {
                            Toast.makeText(MyApplication.getContext(), "不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The custom layout replaces the dialog's content after it is shown. The window is
                // then made full width and centred, with the keyboard open and the background
                // dimmed.
                dialog = builder.show();
                dialog.setContentView(p);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
                params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                dialog.getWindow().setAttributes(params);
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter = new BaseDelegateAdapter(manager);
        // The adapter is new and empty, so the saved group is not in it yet. The onNext handler of
        // the fetch adds the group when the response arrives.
        savedGroupShown = false;
        recyclerView.setAdapter(adapter);
        // Without an item animator, whole sub-adapters can be removed and reinserted without any
        // animation running.
        recyclerView.setItemAnimator(null);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            onRefresh(refreshLayout);
        });

        adapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(BaseAdapter adapter, View view, int position) {
                // Converts the global position into an index inside the sub-adapter that holds it.
                // For example, if the title adapter holds one row, global position 3 becomes item
                // 2 of the adapter at index 1.
                int adapterPosition = HomeMenuFindFragment.this.adapter.findOffsetPosition(position);
                if (adapter instanceof WebPluginDetailAdapter) {
                    ArrayList<WebPluginDataDetail> webPluginDataDetails = (ArrayList<WebPluginDataDetail>) ((WebPluginDetailAdapter) adapter).getData();
                    // Entries whose snifferType is not -1 get no delete prompt.
                    if (webPluginDataDetails.get(adapterPosition).snifferType != -1) return;
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getContext());
                    dialog.setMessage("是否删除该收藏").setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deleting the last entry removes the stored key and both
                            // sub-adapters. Items are removed first at index 1, then the title at
                            // 0, so index 0 still refers to the title when it is removed.
                            if (webPluginDataDetails.size() == 1) {
                                Hawk.delete("findCreate");
                                savedGroupShown = false;
                                HomeMenuFindFragment.this.adapter.removeAdapter(1);
                                HomeMenuFindFragment.this.adapter.notifyItemRemoved(1);
                                HomeMenuFindFragment.this.adapter.removeAdapter(0);
                                HomeMenuFindFragment.this.adapter.notifyItemRemoved(0);
                            } else {
                                // Otherwise the entry is removed from the adapter's data list,
                                // that list is saved, and the item sub-adapter at index 1 is
                                // rebuilt from it.
                                webPluginDataDetails.remove(adapterPosition);
                                Hawk.put("findCreate", webPluginDataDetails);
                                HomeMenuFindFragment.this.adapter.removeAdapter(1);
                                i9 findUserHelper = new i9(4);
                                HomeMenuFindFragment.this.adapter.insertAdapter(1, new WebPluginDetailAdapter(HomeMenuFindFragment.this, findUserHelper, webPluginDataDetails));
                                HomeMenuFindFragment.this.adapter.notifyItemInserted(1);
                            }
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        // While a load is running, the refresh is ended as failed and only a toast is shown.
        // Otherwise the list is cleared and fetched again.
        if (!loading) {
            try {
                loading = true;
                // The refresh indicator closes after a fixed 1300 ms delay, not when the data
                // arrives.
                refreshlayout.finishRefresh(1300);
                adapter.clear();
                // clear drops every sub-adapter, the saved group included, so the flag must be
                // reset or the reload would skip adding that group back.
                savedGroupShown = false;
                adapter.notifyDataSetChanged();
                loadWebPlugins();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            refreshlayout.finishRefresh(false);
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }

    private void onItemClick(BaseAdapter adapter, View view, int position) {
        // Negative positions, such as -1, are ignored.
        if (position < 0) {
            return;
        }
        int adapterPosition = this.adapter.findOffsetPosition(position);
        if (adapter instanceof WebPluginDetailAdapter) {
            WebPluginDataDetail plugin = ((WebPluginDetailAdapter) adapter).getData().get(adapterPosition);
            Intent intent = new Intent(getContext(), WebPluginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", plugin.host);
            // Maps the entry's snifferType to the activity's type: 1 stays 1, -1 stays -1, and 2
            // or any other value becomes 3. For example, an entry with type 0 opens with type 3.
            int snifferType = 3;
            switch (plugin.snifferType) {
                case 1:
                    snifferType = 1;
                    break;
                case 2:
                    snifferType = 3;
                    break;
                case -1:
                    snifferType = -1;
                    break;
            }


            bundle.putInt("type", snifferType);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each call inflates and binds a new view and starts a new fetch. Unlike HomeMainFragment,
        // no earlier view is reused.
        rootView = inflater.inflate(R.layout.fragment_home_menu_find, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        loadWebPlugins();
        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A repeated unbind throws, and the exception is caught and printed here.
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
