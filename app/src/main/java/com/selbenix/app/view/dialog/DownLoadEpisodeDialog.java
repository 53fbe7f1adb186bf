/*
 * Shows a Play's episodes as download buttons in a bottom sheet and starts a download through an
 * IClickPlayer callback when an episode is tapped. A mark of 3 on a player means it is recorded as
 * downloaded. setPlayData sets that mark for episodes whose URL is found in the MovieDown table,
 * and an accepted tap sets it before the callback runs. A tap on a marked episode only shows a
 * toast. setPlayData must run before onCreateView, which reads the play's title, players and
 * scroll state.
 */
package com.selbenix.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.base.IClickPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selbenix.app.MyApplication;
import com.selbenix.app.R;
import com.selbenix.app.adapter.PlayerAdapter;
import com.selbenix.app.bean.Play;
import com.selbenix.app.bean.Player;
import com.selbenix.app.download.bean.MovieDown;
import com.selbenix.app.greendao.gen.MovieDownDao;
import com.selbenix.app.service.DownloadService;
import com.selbenix.app.view.listener.PlayOnScrollListener;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;

/**
 * 下载选集列表
 */
public class DownLoadEpisodeDialog extends BottomSheetDialogFragment {

    /**
     * Receives the Play and episode index of each accepted tap.
     */
    private IClickPlayer downloadClickListener;
    private TextView titleView;
    private PlayerAdapter playerAdapter;
    private Play play;

    private void onDownloadClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap is accepted only for an index inside players whose mark is not 3.
        if (play.players != null && position > -1 && position < play.players.size()
                && play.players.get(position).getClick() != 3) {
            // Sniffer type 5 only adds a warning toast, and the download still goes ahead.
            if(play.players.get(position).getSnifferType()==5){
                Toast.makeText(getContext(), "该资源“可能”存在下载后无法播放！！！", Toast.LENGTH_LONG).show();
            }
            // The mark is set before the callback runs, so a second tap on the same item shows the
            // already-downloaded toast instead of starting again.
            play.players.get(position).setClick(3);
            if (playerAdapter != null) {
                playerAdapter.notifyItemChanged(position);
            }
            if (downloadClickListener != null)
                downloadClickListener.onClickDownload(play, position);
        } else if (play.players.get(position).getClick() == 3) {
            Toast.makeText(getContext(), "该视频已下载过", Toast.LENGTH_LONG).show();
        }
    }

    public void setPlayData(Play play, IClickPlayer iClickPlayer) {
        this.play = play;
        // Players already marked 3 skip the lookup.
        for (Player player : play.players) {
            if (player.getClick() != 3) {
                // Looks up a MovieDown row whose VodUrl equals the player's URL, and a match marks
                // the player 3. Any exception from the query leaves the player unmarked.
                try {
                    //查询表有没此数据
                    MovieDown unique = MyApplication.movieDownDao.queryBuilder()
                            .where(MovieDownDao.Properties.VodUrl.eq(player.getUrl()))
                            .build()
                            .unique();
                    if (unique != null) {
                        player.setClick(3);
                    }
                } catch (Exception ignored) {

                }
            }
        }
        this.downloadClickListener = iClickPlayer;
        if (titleView != null) titleView.setText(play.getTitle());
        if (playerAdapter != null) {
            playerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_play_button, container);
        titleView = rootView.findViewById(R.id.player_title);
        titleView.setText(play.getTitle() + " 下载选项");
        RecyclerView recyclerView = rootView.findViewById(R.id.plaer_recycler);
        //开启下载服务
        DownloadService.startDownloadService(getContext());
        // The adapter is built over play.players, the list whose marks setPlayData and taps
        // change.
        playerAdapter = new PlayerAdapter(play.players);
        LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);//真正实现Grid布局的
        recyclerView.setAdapter(playerAdapter);
        // The saved row is shown only when a positive offset was stored, and the scroll listener
        // below is given the same Play.
        if (play.scrollOffset > 0) {// 恢复滚动条位置
            layoutManager.scrollToPositionWithOffset(play.scrollPosition, 0);
        }
        recyclerView.addOnScrollListener(new PlayOnScrollListener(play, layoutManager, false));// 添加滚动条监听
        //实现具体下载逻辑
        playerAdapter.setOnItemClickListener((adapter, view, position) -> {
            onDownloadClick(adapter, view, position);
        });
        return rootView;
    }
}
