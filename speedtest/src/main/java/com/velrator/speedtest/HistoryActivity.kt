/*
 * Lists saved speed-test results: it binds the layout, sets a back toolbar, reads the history from
 * HistoryStore once and hands it to a HistoryAdapter shown in a vertical RecyclerView.
 */
package com.velrator.speedtest

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import model.HistoryItem
import model.MenuItem
import util.HistoryStore
import res.MenuIcon
import res.R
import databinding.ActivityHistoryBinding as HistoryBinding
import adapter.HistoryAdapter

class HistoryActivity : BaseActivity() {
    lateinit var mViewbinding: HistoryBinding
    lateinit var dataList: List<HistoryItem>

    lateinit var myAdapter: HistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        mViewbinding = DataBindingUtil.setContentView(this, R.layout.activity_history)

        initToolbar()

        // Read only here in onCreate; nothing in this screen reloads the list or notifies the
        // adapter afterwards.
        dataList = HistoryStore.getHistory()

        myAdapter = HistoryAdapter(this, dataList)

        // A RecyclerView draws nothing without a layout manager; LinearLayoutManager stacks rows
        // vertically by default.
        mViewbinding.historyList.layoutManager = LinearLayoutManager(this)
        mViewbinding.historyList.adapter = myAdapter

    }

    fun initToolbar() {
        val backIcon =
            MenuItem(
                MenuIcon.BACK,
                { -> finish() },
            );
        val titleText = getString(R.string.test_history)
        setupToolbar(backIcon, null, titleText);
    }
}
