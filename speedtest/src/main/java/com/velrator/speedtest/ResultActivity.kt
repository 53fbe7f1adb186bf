/*
 * Shows the latest test result: a two-slice pie chart and a congratulation line built from a
 * percentage drawn at random, plus download, upload, ping and time text taken from the newest
 * HistoryStore entry.
 */
package com.velrator.speedtest

import android.graphics.Color
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import kotlin.random.Random
import chart.PieData
import chart.PieDataSet
import chart.PieEntry
import base.BaseActivity
import util.HistoryStore
import model.MenuItem
import res.MenuIcon
import res.R
import databinding.ActivityResultBinding as ResultBinding

class ResultActivity : BaseActivity() {
    lateinit var mViewbinding: ResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        mViewbinding = DataBindingUtil.setContentView(this, R.layout.activity_result)

        initToolbar()

        // The upper bound is exclusive, so the value lies in 80..90; for 85 the slices below are
        // 85 and 15, summing to 100.
        val randomPoint = Random.nextInt(80, 91)
        val point = randomPoint.toFloat()
        val entries = listOf(
            PieEntry(point, ""),
            PieEntry(100 - point, "")
        )

        // Because the two slices always total 100, percentage mode shows the same numbers as the
        // raw values.
        mViewbinding.chart.setUsePercentValues(true)
        mViewbinding.chart.description.isEnabled = false
        mViewbinding.chart.setDrawEntryLabels(false)
        mViewbinding.chart.setDrawCenterText(false)
        mViewbinding.chart.setDrawHoleEnabled(false)
        mViewbinding.chart.setEntryLabelColor(Color.WHITE)
        mViewbinding.chart.setEntryLabelTextSize(16f)

        val dataSet = PieDataSet(entries, "")
        // Colours pair with entries by index: green is the drawn percentage, grey the remainder.
        dataSet.colors = listOf(Color.GREEN, Color.GRAY)
        dataSet.valueTextColor = Color.BLACK
        val pieData = PieData(dataSet)
        mViewbinding.chart.data = pieData
        mViewbinding.chart.invalidate()

        mViewbinding.congratsText.text = "恭喜你，你的网速打败了" + randomPoint + "%的人!"

        // last() throws NoSuchElementException on an empty history, so a result must be stored
        // before this screen opens.
        val item = HistoryStore.getHistory().last()
        mViewbinding.downloadText.text = item.getDownloadSpeed()
        mViewbinding.uploadText.text = item.getUploadSpeed()
        mViewbinding.pingText.text = item.getPing()
        mViewbinding.timeText.text = item.getTime()

    }

    fun initToolbar() {
        val backIcon =
            MenuItem(
                MenuIcon.BACK,
                { -> finish() },
            );
        val titleText = getString(R.string.test_result)
        setupToolbar(backIcon, null, titleText);
    }
}
