package com.github.teltezo.app.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.base.KeyboardUtils2;
import androidx.base.NetworkUtils;
import androidx.base.PasswordDialog;
import androidx.base.ToastUtils;
import androidx.base.ConfigStore;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.teltezo.app.R;
import com.github.teltezo.app.base.BaseLazyFragment;
import com.github.teltezo.app.base.CatVod;
import com.github.teltezo.app.bean.LiveChannelGroup;
import com.github.teltezo.app.bean.LiveChannelItem;
import com.github.teltezo.app.ui.adapter.MineLiveChannelGroupAdapter;
import com.github.teltezo.app.ui.adapter.MineLiveChannelItemAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Two linked lists: groups on the left, the chosen group's channels on the right. A group with a
 * non-empty password shows no channels until it is unlocked, and unlocks last only as long as this
 * fragment instance.
 */
public class LiveFragment extends BaseLazyFragment implements View.OnClickListener {

    private Handler handler = new Handler();
    private TvRecyclerView groupGridView;
    private TvRecyclerView channelGridView;
    private MineLiveChannelGroupAdapter groupAdapter;
    private MineLiveChannelItemAdapter channelAdapter;
    /**
     * Positions in groups that were unlocked by password. They are kept in memory only, and the
     * same index can be added more than once because lookups only test membership.
     */
    private ArrayList<Integer> unlockedGroups = new ArrayList<>();
    private List<LiveChannelGroup> groups = new ArrayList<>();
    private int selectedGroupIndex = 0;
    /**
     * -1 means no channel is selected. showChannels scrolls to it only when it is above -1.
     */
    private int selectedChannelIndex = -1;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_live;
    }

    @Override
    public void init() {
        // The views must be found before the lists are set up. The lists must be set up before
        // loading, because loading ends in selectLastPlayedChannel, which uses both adapters.
        groupGridView = (TvRecyclerView) findViewById(R.id.mGroupGridView);
        channelGridView = (TvRecyclerView) findViewById(R.id.mChannelGridView);
        View headerView = findViewById(R.id.tvLeftChannnelListLayout);
        setLoadSir(headerView);
        initGroupList();
        initChannelList();
        loadLiveChannels();
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils2.hideKeyboard(v);
    }

    private void initGroupList() {
        groupGridView.setHasFixedSize(true);
        groupGridView.setLayoutManager(new V7LinearLayoutManager(this.mContext, 1, false));
        this.groupAdapter = new MineLiveChannelGroupAdapter();
        groupGridView.setAdapter(this.groupAdapter);

        groupGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        this.groupGridView.setOnItemListener(new TvRecyclerView.OnItemListener() {
            public void b(TvRecyclerView parent, View itemView, int position) {
                // Passes true to move group focus here and clear channel focus, and -1 so no
                // channel is preselected.
                LiveFragment.selectGroup(LiveFragment.this, position, true, -1);
            }

            public void c(TvRecyclerView parent, View itemView, int position) {
                // Asks for the password again only while the group is still locked. Open groups
                // are left alone.
                if (LiveFragment.checkGroupLocked(LiveFragment.this, position)) {
                    LiveFragment.promptGroupPassword(LiveFragment.this, position, -1);
                }

            }

            public void a(TvRecyclerView parent, View itemView, int position) {
            }
        });
        this.groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils2.hideKeyboard(view);
                // A click selects the group without moving focus.
                LiveFragment.selectGroup(LiveFragment.this, position, false, -1);
            }
        });
    }

    private void loadLiveChannels() {
        // On an empty list only a toast is shown, and the loading state is left as it is.
        showLoading();

        List<LiveChannelGroup> liveGroups = ConfigStore.getInstance().getLiveGroups();
        if (liveGroups.isEmpty()) {
            Toast.makeText(CatVod.getInstance(), "频道列表为空", Toast.LENGTH_SHORT).show();
        } else {
            // A single group named with a local address points to a channel list that still has to be fetched
            if (liveGroups.size() == 1 && liveGroups.get(0).getGroupName().startsWith("http://127.0.0.1")) {
                LiveChannelGroup remoteGroup = liveGroups.get(0);
                this.loadRemoteChannels(remoteGroup.getGroupName());
            } else {
                // Contents are replaced in place so that groupAdapter, which is given this same
                // list instance, sees the new groups.
                groups.clear();
                groups.addAll(liveGroups);
                Hawk.put("liveData", groups);
                showSuccess();
                selectLastPlayedChannel();
            }
        }
    }

    private void initChannelList() {
        channelGridView.setHasFixedSize(true);
        channelGridView.setLayoutManager(new V7LinearLayoutManager(this.mContext, 1, false));
        this.channelAdapter = new MineLiveChannelItemAdapter();
        channelGridView.setAdapter(this.channelAdapter);
        channelGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        this.channelGridView.setOnItemListener(new TvRecyclerView.OnItemListener() {
            public void b(TvRecyclerView parent, View itemView, int position) {
                // Negative positions are ignored. Otherwise focus moves to the channel list and
                // the group list's focus is cleared.
                if (position >= 0) {
                    LiveFragment.getGroupAdapter(LiveFragment.this).setFocusedGroupIndex(-1);
                    LiveFragment.getChannelAdapter(LiveFragment.this).setFocusedChannelIndex(position);
                }
            }

            public void c(TvRecyclerView parent, View itemView, int position) {
                LiveFragment.onChannelClick(LiveFragment.this, position);
            }

            public void a(TvRecyclerView parent, View itemView, int position) {
            }
        });
        this.channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils2.hideKeyboard(view);
                LiveFragment.onChannelClick(LiveFragment.this, position);
            }
        });
    }

    private ArrayList<LiveChannelItem> getGroupChannels(int groupIndex) {
        // A locked group gets a fresh empty list, so its channels stay hidden. groupIndex must be
        // a valid position in groups.
        return !this.isGroupLocked(groupIndex) ? this.groups.get(groupIndex).getLiveChannels() : new ArrayList<>();
    }

    private boolean isGroupLocked(int groupIndex) {
        // An empty password means the group is always open. getGroupPassword must not return null.
        return !this.groups.get(groupIndex).getGroupPassword().isEmpty() && !this.isGroupUnlocked(groupIndex);
    }

    private boolean isGroupUnlocked(int groupIndex) {
        Iterator<Integer> iterator = this.unlockedGroups.iterator();

        Integer index;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            index = iterator.next();
        } while (index != groupIndex);

        return true;
    }

    /**
     * Finds the first channel in list order whose name equals the stored last-played name. The
     * item's own group and channel indices are then used as list positions. With no match it falls
     * back to the first group without a password, or to group 0 if none is open, and to channel 0.
     */
    private void selectLastPlayedChannel() {
        String lastPlayedChannelName = Hawk.get("last_live_channel_name", "");
        int targetGroupIndex = -1;
        int targetChannelIndex = -1;

        for (LiveChannelGroup group : this.groups) {
            for (LiveChannelItem channelItem : group.getLiveChannels()) {
                if (channelItem.getChannelName().equals(lastPlayedChannelName)) {
                    targetGroupIndex = group.getGroupIndex();
                    targetChannelIndex = channelItem.getChannelIndex();
                    // This only leaves the inner loop. The check below stops the outer one.
                    break;
                }
            }
            if (targetGroupIndex != -1) {
                break;
            }
        }

        if (targetGroupIndex == -1) {
            targetGroupIndex = findOpenGroupIndex();
            if (targetGroupIndex == -1) {
                targetGroupIndex = 0;
            }

            targetChannelIndex = 0;
        }

        this.groupAdapter.setNewData(this.groups);
        this.applyGroupSelection(targetGroupIndex, false, targetChannelIndex);
    }

    /**
     * Returns the getGroupIndex of the first passwordless group, or -1 when every group has a
     * password or the list is empty.
     */
    private int findOpenGroupIndex() {
        Iterator<LiveChannelGroup> iterator = groups.iterator();

        LiveChannelGroup group;
        do {
            if (!iterator.hasNext()) {
                return -1;
            }

            group = iterator.next();
        } while(!group.getGroupPassword().isEmpty());

        return group.getGroupIndex();
    }

    private void onChannelPicked(int channelIndex) {}

    private void showChannels(int groupIndex, int liveChannelIndex) {
        // The data is replaced before any scrolling, so the positions refer to the new list.
        ArrayList<LiveChannelItem> channels = this.getGroupChannels(groupIndex);
        this.channelAdapter.setNewData(channels);
        // Going back to the remembered group restores its channel. Any other group starts at the
        // top with nothing selected.
        if (groupIndex == this.selectedGroupIndex) {
            if (this.selectedChannelIndex > -1) {
                this.channelGridView.scrollToPosition(this.selectedChannelIndex);
            }

            this.channelAdapter.setSelectedChannelIndex(this.selectedChannelIndex);
        } else {
            this.channelGridView.scrollToPosition(0);
            this.channelAdapter.setSelectedChannelIndex(-1);
        }

        // An explicit channel index overrides both cases above and scrolls both lists to it.
        if (liveChannelIndex > -1) {
            this.channelAdapter.setSelectedChannelIndex(liveChannelIndex);
            this.groupGridView.scrollToPosition(groupIndex);
            this.channelGridView.scrollToPosition(liveChannelIndex);
        }

    }

    private void showPasswordDialog(final int groupIndex, final int channelIndex) {
        PasswordDialog dialog = new PasswordDialog(getContext());
        dialog.setOnListener(new PasswordDialog.Listener() {
            @Override
            public void onConfirm(String password) {
                // The match is an exact, case-sensitive String.equals. A wrong password leaves the
                // group locked and only shows a toast.
                if (password.equals(groups.get(groupIndex).getGroupPassword())) {
                    unlockedGroups.add(groupIndex);
                    showChannels(groupIndex, channelIndex);
                } else {
                    Toast.makeText(CatVod.getInstance(), "密码错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                // applyGroupSelection has already marked the locked group as selected, so this
                // usually reloads that group's channels, which are empty while it is locked.
                final int selectedIndex = groupAdapter.getSelectedGroupIndex();
                channelAdapter.setNewData(getGroupChannels(selectedIndex));
            }
        });
        dialog.show();
    }

    private void loadRemoteChannels(String url) {
        // No fetch is made while a proxy or VPN is active. The toast is shown instead, and the
        // loading state stays.
        if (!NetworkUtils.isProxyEnabled() && !NetworkUtils.isVpnActive(getContext())) {
            OkGo.get(url).execute(new AbsCallback<String>() {
                public void onSuccess(Response<String> response) {

                    Gson gson = new Gson();
                    JsonArray groupArray = gson.fromJson(response.body(), JsonArray.class);
                    ConfigStore.getInstance().parseLiveGroups(groupArray);
                    List<LiveChannelGroup> liveGroups = ConfigStore.getInstance().getLiveGroups();
                    // If the fetched data yields no groups, the current groups are left untouched.
                    if (liveGroups.isEmpty()) {
                        Toast.makeText(CatVod.getInstance(), "频道列表为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    LiveFragment.this.groups.clear();
                    LiveFragment.this.groups.addAll(liveGroups);
                    Hawk.put("liveData", LiveFragment.this.groups);
                    // The UI update goes through handler, which is bound to the looper of the
                    // thread that created this fragment.
                    LiveFragment.this.getHandler(LiveFragment.this).post(new Runnable() {
                        public void run() {
                            LiveFragment.this.showSuccessState(LiveFragment.this);
                            LiveFragment.this.restoreLastPlayedState(LiveFragment.this);
                        }
                    });
                }

                public String convertResponse(okhttp3.Response response) throws Throwable {
                    // An OkHttp response body can be read only once. Here it is read in full as a
                    // string.
                    return response.body().string();
                }
            });
        } else {
            ToastUtils.showToast("数据初始化失败\n请检查网络或关闭抓包软件", getContext());
        }

    }

    // Accessors used by the listeners
    public static Handler getHandler(LiveFragment fragment) {
        return fragment.handler;
    }

    public static void showSuccessState(LiveFragment fragment) {
        fragment.showSuccess();
    }

    public static void restoreLastPlayedState(LiveFragment fragment) {
        fragment.selectLastPlayedChannel();
    }

    public static List<LiveChannelGroup> getGroups(LiveFragment fragment) {
        return fragment.groups;
    }

    public static ArrayList<LiveChannelItem> groupChannelsOf(LiveFragment fragment, int groupIndex) {
        return fragment.getGroupChannels(groupIndex);
    }

    public static void selectGroup(LiveFragment fragment, int groupIndex, boolean setFocus, int channelIndex) {
        fragment.applyGroupSelection(groupIndex, setFocus, channelIndex);
    }

    public static boolean checkGroupLocked(LiveFragment fragment, int groupIndex) {
        return fragment.isGroupLocked(groupIndex);
    }

    public static void promptGroupPassword(LiveFragment fragment, int groupIndex, int channelIndex) {
        fragment.showPasswordDialog(groupIndex, channelIndex);
    }

    public static ArrayList<Integer> getUnlockedGroups(LiveFragment fragment) {
        return fragment.unlockedGroups;
    }

    public static void loadChannelsFor(LiveFragment fragment, int groupIndex, int channelIndex) {
        fragment.showChannels(groupIndex, channelIndex);
    }

    public static MineLiveChannelGroupAdapter getGroupAdapter(LiveFragment fragment) {
        return fragment.groupAdapter;
    }

    private void applyGroupSelection(int groupIndex, boolean setFocus, int targetChannelIndex) {
        if (setFocus) {
            this.groupAdapter.setFocusedGroupIndex(groupIndex);
            this.channelAdapter.setFocusedChannelIndex(-1);
        }

        // && binds tighter than ||. Reselecting the current open group does nothing. A locked
        // group is handled again on every selection, so the password prompt reappears.
        if (groupIndex > -1 && groupIndex != this.groupAdapter.getSelectedGroupIndex() || isGroupLocked(groupIndex)) {
            this.groupAdapter.setSelectedGroupIndex(groupIndex);
            if (isGroupLocked(groupIndex)) {
                this.showPasswordDialog(groupIndex, targetChannelIndex);
            } else {
                this.showChannels(groupIndex, targetChannelIndex);
            }
        }
    }

    public static MineLiveChannelItemAdapter getChannelAdapter(LiveFragment fragment) {
        return fragment.channelAdapter;
    }

    public static void onChannelClick(LiveFragment fragment, int channelIndex) {
        fragment.onChannelPicked(channelIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
