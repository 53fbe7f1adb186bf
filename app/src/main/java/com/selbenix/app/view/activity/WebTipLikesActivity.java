/*
 * Shows the saved tip likes as a list. A tap opens an entry in WebPluginActivity, and a confirmed
 * long press deletes it. onCreate binds views with ButterKnife and then calls initViews, which
 * sets up the toolbar, a VirtualLayoutManager and a delegate adapter. initViews then loads the
 * list stored under Hawk key "tipLike" and adds one WebTipLikesAdapter per entry, so list index
 * and adapter position match. A delete removes the same index from both the list and the adapter,
 * then writes the whole list back to Hawk.
 */
package com.selbenix.app.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.base.gs0;
import androidx.base.k9;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.selbenix.app.R;
import com.selbenix.app.adapter.BaseAdapter;
import com.selbenix.app.adapter.BaseDelegateAdapter;
import com.selbenix.app.adapter.WebTipLikesAdapter;
import com.selbenix.app.bean.WebTipLike;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class WebTipLikesActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.data_RecyclerView)
    public RecyclerView dataRecyclerView;
    private VirtualLayoutManager layoutManager;
    private BaseDelegateAdapter adapter;
    /**
     * Stays null when Hawk has no "tipLike" key; otherwise entry i matches adapter item i.
     */
    public ArrayList<WebTipLike> tipLikes;
    public AlertDialog dialog;

    public void initViews() {
        setSupportActionBar(toolbar);
        // Depends on setSupportActionBar above; without it getSupportActionBar would return null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layoutManager = new VirtualLayoutManager(this);
        dataRecyclerView.setLayoutManager(layoutManager);
        adapter = new BaseDelegateAdapter(layoutManager);

        adapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(BaseAdapter baseAdapter, View view, final int position) {
                // Not cancelable, so only the two buttons close it; the position is fixed when the
                // long press happens.
                dialog = new AlertDialog.Builder(WebTipLikesActivity.this)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage("确定删除此标签")
                        .setPositiveButton("确定", (dialogInterface, which) -> this.confirmRemove(position, dialogInterface, which))
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .show();
            }

            // Passes the long-pressed position to the static helper with the outer activity.
            private void confirmRemove(final int position, DialogInterface dialog, int which) {
                removeTipLike(WebTipLikesActivity.this, position);
            }
        });
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter baseAdapter, View view, int position) {
                // Sends url and type to WebPluginActivity as intent extras.
                Intent intent = new Intent(WebTipLikesActivity.this, WebPluginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", ((WebTipLike) baseAdapter.getData()).url);
                bundle.putInt("type", ((WebTipLike) baseAdapter.getData()).type);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        dataRecyclerView.setAdapter(adapter);

        // The contains check means a first run with nothing stored leaves the list empty and
        // tipLikes null.
        if (Hawk.contains("tipLike")) {
            tipLikes = Hawk.get("tipLike");
            for (int i = 0; i < tipLikes.size(); i++) {
                // Adds one sub-adapter per stored entry in stored order, which keeps positions
                // aligned with tipLikes.
                adapter.addItem(new WebTipLikesAdapter(new k9(), tipLikes.get(i)));
            }
        }
    }

    /**
     * Static entry point reached from the anonymous listener; it only forwards to the instance
     * method.
     */
    public static void removeTipLike(WebTipLikesActivity partitionActivity, int position) {
        partitionActivity.removeTipLikeAt(position);
    }

    private void removeTipLikeAt(int position) {
        // The list and the adapter drop the same index to stay aligned. For example, with three
        // items, deleting position 1 moves item 2 to position 1 in both. notifyItemRemoved(1) then
        // updates the view.
        tipLikes.remove(position);
        adapter.removeItem(position);
        adapter.notifyItemRemoved(position);
        // The whole list is rewritten, so the deletion is still there on the next load.
        Hawk.put("tipLike", tipLikes);
    }

    @Override
    public void onCreate(@Nullable @gs0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_tips);
        // Must come after setContentView so the ids resolve, and before initViews, which uses
        // toolbar and dataRecyclerView.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initViews closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
