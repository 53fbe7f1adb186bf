/*
 * Lists play sources as a grid of title buttons in a bottom sheet, reports the tapped index
 * through a VodPlayerAdapter.PositionCallback, then closes. The caller supplies the plays and the
 * callback through setSourceData. The nested adapter colours each button by whether its Play is
 * the chosen source.
 */
package com.selbenix.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selbenix.app.R;
import com.selbenix.app.adapter.VodPlayerAdapter;
import com.selbenix.app.bean.Play;
import com.selbenix.app.view.view.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换播放源
 */
public class ChangeSourceDialog extends BottomSheetDialogFragment {

    /**
     * Receives the index of the tapped source. When it is null, a tap only closes the sheet.
     */
    private VodPlayerAdapter.PositionCallback sourceListener;
    private PlayerAdapter playerAdapter;
    /**
     * Backing list for the nested adapter, handed to it in onCreateView.
     */
    private List<Play> plays = new ArrayList<>();

    private void onSourceClick(BaseQuickAdapter adapter, View view, int position) {
        if (sourceListener != null) {
            // The index is the adapter position, which follows the order of the plays passed to
            // setSourceData.
            sourceListener.onSelect(position);
        }
        dismiss();
    }

    public void setSourceData(List<Play> plays, VodPlayerAdapter.PositionCallback changeSourceListener) {
        // Entries are appended rather than replaced, so each call adds to whatever earlier calls
        // stored. A null list adds nothing.
        if (plays != null) {
            this.plays.addAll(plays);
        }
        this.sourceListener = changeSourceListener;
        // Refreshes only once the view exists. Before that, onCreateView builds the adapter over
        // the already filled list.
        if (playerAdapter != null) {
            playerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_change_source, container);
        TextView titleView = rootView.findViewById(R.id.player_title);
        titleView.setText("切换播放源");
        RecyclerView recyclerView = rootView.findViewById(R.id.plaer_recycler);
        playerAdapter = new PlayerAdapter(plays);
        LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);//真正实现Grid布局的
        recyclerView.setAdapter(playerAdapter);
        playerAdapter.setOnItemClickListener((adapter, view, position) -> {
            onSourceClick(adapter, view, position);
        });
        return rootView;
    }

    /**
     * Binds each Play to a button showing its title. The chosen source uses the accent colour and
     * the rest use black text.
     */
    public static class PlayerAdapter extends BaseQuickAdapter<Play, BaseViewHolder> {

        public PlayerAdapter(List<Play> datas) {
            super(R.layout.item_player_button, datas);
        }

        @Override
        public void convert(final BaseViewHolder helper, final Play item) {
            helper.setText(R.id.player_button, item.getTitle());
            if (item.isChoosePlayer()) {
                helper.setTextColor(R.id.player_button, ContextCompat.getColor(mContext, R.color.colorAccent));
            } else {
                helper.setTextColor(R.id.player_button, ContextCompat.getColor(mContext, R.color.txt_color_black));
            }
        }
    }

}
