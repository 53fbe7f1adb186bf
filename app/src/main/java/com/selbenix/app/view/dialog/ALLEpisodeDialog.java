/*
 * Shows a Play's episodes as a grid of buttons in a bottom sheet and hands the tapped episode to
 * an IClickPlayer callback before closing. setPlayData must run before the view is created,
 * because onCreateView reads currentPlay's title, players and saved scroll position. A tap can
 * also update the click marks of every Play in the plays list. When that happens, each of those
 * plays' own adapters is refreshed so that other lists showing them reflect the new selection.
 */
package com.selbenix.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.base.IClickPlayer;
import androidx.base.PreferenceUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selbenix.app.R;
import com.selbenix.app.adapter.PlayerAdapter;
import com.selbenix.app.bean.Play;
import com.selbenix.app.bean.Player;
import com.selbenix.app.view.listener.PlayOnScrollListener;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ALLEpisodeDialog extends BottomSheetDialogFragment {

    /**
     * Receives the tapped Play and index. When it is null, a tap only updates marks and closes the
     * sheet.
     */
    private IClickPlayer playClickListener;
    private TextView titleView;
    private PlayerAdapter playerAdapter;
    /**
     * Holds every play whose marks are reset on a tap. setPlayData replaces its contents, and a
     * null argument leaves it empty.
     */
    private List<Play> plays = new ArrayList<>();
    private Play currentPlay;

    /**
     * Marks change only when currentPlay is not flagged as downloaded and the other_WebPlayer
     * preference is false. In every case the callback runs if set, and then the sheet closes.
     */
    private void onPlayerClick(BaseQuickAdapter adapter, View view, int position) {
        if (!currentPlay.isDown()&&!((Boolean)PreferenceUtils.get(getContext(), "other_WebPlayer", false))) {
            // 重置所有选集的选中状态，再标记当前点击的选集
            for (int p = 0; p < plays.size(); p++) {
                // A player marked 2 ends with mark 1, and other values are left as they are.
                // Example: marks [1, 2, 0] become [1, 1, 0].
                for (Player player : plays.get(p).players) {
                    if (player.getClick() == 1) {
                        player.setClick(1);
                    } else {
                        if (player.getClick() == 2) {
                            player.setClick(1);
                        }
                    }
                }
                // Each Play may carry its own adapter, which is refreshed only when one is
                // attached.
                if (plays.get(p).getPlayerAdapter() != null)
                    plays.get(p).getPlayerAdapter().notifyDataSetChanged();
            }
            // The tapped player gets mark 2, which the loop above clears again on the next tap.
            if (currentPlay.players.get(position).getClick() != 2) {
                currentPlay.players.get(position).setClick(2);
                if (currentPlay.getPlayerAdapter() != null) {
                    currentPlay.getPlayerAdapter().notifyDataSetChanged();
                }
            }
        }
        if (playClickListener != null) {
            playClickListener.onClickPlay(currentPlay, position);
        }
        dismiss();
    }

    public void setPlayData(Play play, List<Play> plays, IClickPlayer iClickPlayer) {
        this.plays.clear();
        this.currentPlay = play;
        if (plays != null) {
            this.plays.addAll(plays);
        }
        this.playClickListener = iClickPlayer;
        // Before onCreateView the title view is null, so onCreateView applies the title instead.
        if (titleView != null) titleView.setText(play.getTitle());
        if (playerAdapter != null) {
            playerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_play_button, container);
        titleView = rootView.findViewById(R.id.player_title);
        titleView.setText(currentPlay.getTitle());
        RecyclerView recyclerView = rootView.findViewById(R.id.plaer_recycler);
        playerAdapter = new PlayerAdapter(currentPlay.players);
        LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);//真正实现Grid布局的
        recyclerView.setAdapter(playerAdapter);
        // The stored row is restored only when a positive offset was saved. The item is placed at
        // the top with no pixel offset.
        if (currentPlay.scrollOffset > 0) {// 恢复滚动条位置
            layoutManager.scrollToPositionWithOffset(currentPlay.scrollPosition, 0);
        }
        // Scroll changes are reported to a listener that holds the same Play whose scrollOffset
        // and scrollPosition are read above.
        recyclerView.addOnScrollListener(new PlayOnScrollListener(currentPlay, layoutManager, false));// 添加滚动条监听
        playerAdapter.setOnItemClickListener((adapter, view, position) -> {
            onPlayerClick(adapter, view, position);
        });
        return rootView;
    }
}
