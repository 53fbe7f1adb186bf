/*
 * Runs a network speed test screen. Tapping the test button requests a reward video ad and, if no
 * test is marked running, starts a download-then-upload test on an IO coroutine. The
 * SpeedTestBuilder listener turns byte counts into the dashboard gauge value and stores converted
 * credits in the view model once each phase reaches 99%. When the upload finishes, it records a
 * HistoryItem and opens the result screen. A network callback, registered in onCreate and removed
 * in onDestroy, sets the dashboard header to the connection type.
 */
package com.velrator.speedtest

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.util.AdError
import com.qq.e.union.adapter.tt.util.TTAdManagerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dialog.LoadingDialog
import tester.ProgressModel
import tester.SpeedTestBuilder
import base.BaseActivity
import model.HistoryItem
import model.MenuItem
import util.AppUtil
import util.CreditConverter
import util.HistoryStore
import util.NetworkMonitor
import util.NetworkType
import viewmodel.MainViewModel
import res.R
import databinding.ActivityMainBinding as MainBinding
import unnamed.AdManagerHolder
import java.util.HashMap

class MainActivity : BaseActivity() {
    lateinit var builder: SpeedTestBuilder
    private lateinit var adNative: TTAdNative
    /**
     * Set by every download callback and cleared once a result is stored, so an upload completion
     * with no download report since the last stored result records nothing and opens no result
     * screen.
     */
    private var testRunning = false
    /**
     * Reset when an ad loads and set when its reward callback fires; nothing else here reads it.
     */
    private var rewardGranted = false
    private lateinit var mainBinding: MainBinding
    lateinit var mainViewModel: MainViewModel
    private var rewardVideoAD: RewardVideoAD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the view model, drawer and listener setup below, since
        // they all go through mainBinding.
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)

         mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        //设置xml中的实体
        mainBinding.setLifecycleOwner(this)
        mainBinding.viewModel = mainViewModel
        mainBinding.activity = this
        setupDrawer()
        // The listener must be assigned before onTestCilck can start a test, or progress reports
        // have no receiver.
        builder = SpeedTestBuilder(this)
        builder.listener = object : SpeedTestBuilder.SpeedTestListener {
            override fun onTotalProgress(downloadList: Int, progressModel: ProgressModel) {
                Log.e("onTotalProgress", "" + progressModel.totalProgress)
                // Completion is any value of 99 or more. Running is cleared at once so a new tap
                // can start a test, and the gauge returns to zero half a second later on the main
                // thread.
                if (progressModel.totalProgress >= 99.0f) {
                    mainBinding.viewModel?.running?.set(false)
                    mainBinding.viewModel?.testing?.postValue(false)
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(500)
                        mainBinding.dashboard.creditValue = 0
                    }
                }
            }

            override fun onDownload(
                    downloadList: Int,
                    progressModel: ProgressModel
            ) {
                testRunning = true
                mainBinding.dashboard.setUpdaLoad(false)
                // The gauge shows whole kilobytes: 5,000,000 bytes / 1024 = 4882.8, which
                // truncates to 4882.
                mainBinding.dashboard.creditValue = bytesToKb(progressModel.downloadBytes)!!.toInt()
                if (progressModel.downloadProgress >= 99.0f) {
                    // The last gauge value of the download phase is converted to a credit; this
                    // stored value later goes into the history item.
                    mainBinding.viewModel?.downloadCredit?.value =
                            CreditConverter.convert(mainBinding.dashboard.creditValue)
                }
            }

            override fun onUpload(downloadList: Int, progressModel: ProgressModel) {
                mainBinding.dashboard.setUpdaLoad(true)
                mainBinding.dashboard.creditValue = bytesToKb(progressModel.uploadBytes)!!.toInt()
                // The same 99% rule as for download; the upload credit is taken from the gauge
                // just set above.
                if (progressModel.uploadProgress >= 99.0f) {
                    mainBinding.viewModel?.uploadCredit?.value =
                            CreditConverter.convert(mainBinding.dashboard.creditValue)
                    if (isTestRunning()) {
                        // Both credits are turned into strings, so a missing credit is stored as
                        // the text "null".
                        HistoryItem(
                                mainBinding.dashboard.formatTimeStr,
                                "" + mainBinding.viewModel?.downloadCredit?.value,
                                "" + mainBinding.viewModel?.uploadCredit?.value,
                                mainBinding.dashboard.getmHeaderText()
                        ).run {
                            // Duplicates are skipped according to HistoryItem equality, so an
                            // identical result is stored once.
                            if (!HistoryStore.items.contains(this)) {
                                HistoryStore.items.add(this)
                            }
                        }
                        // Cleared before navigating, so a further upload callback at or above 99%
                        // neither stores nor opens results again.
                        testRunning = false
                        startActivity(Intent(this@MainActivity, ResultActivity::class.java))
                    }
                }
            }
        }
        //广告
        adNative = AdManagerHolder.get().createAdNative(applicationContext)


        // networkCallback is a property initialised during construction, so it already exists
        // here; it is unregistered in onDestroy.
        NetworkMonitor.register(this, networkCallback)
        initAdSdk()

    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Types other than Wi-Fi and mobile data leave the header text unchanged.
            when (NetworkMonitor.getNetworkType(this@MainActivity)) {
                NetworkType.WIFI -> mainBinding.dashboard.setmHeaderText("Wi-Fi")
                NetworkType.MOBILE_DATA -> mainBinding.dashboard.setmHeaderText("流量")
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkMonitor.unregister(this, networkCallback)
    }

    fun onTestCilck(view: View) {
        Log.e("isInitSuccess", "" + TTAdSdk.isSdkReady())
        // An ad is requested on every tap, even while a test is already running.
        loadRewardVideo()
        mainBinding.viewModel?.let {
            Log.e("testIng", "" + it.running.get())
            // A new test starts only when no test is marked as running; the flag is set on this
            // thread before the IO coroutine starts the test.
            if (!it.running.get()) {
                it.running.set(true)
                GlobalScope.launch(Dispatchers.IO) {
                    // The test runs off the main thread, so testing is set with postValue, and
                    // only after builder.start returns.
                    builder.start("https://appliwave.testdebit.info:443/100M/100M.iso", 1)
                    mainBinding.viewModel?.testing?.postValue(true)
                }
            }
        }
    }

    /**
     * Plain division by 1024, e.g. 2048 bytes gives 2.0; the result is never null.
     */
    fun bytesToKb(size: Long): Float? {
        return size.toFloat() / 1024L
    }

    /**
     * Read by the upload callback to decide whether this completion should be recorded.
     */
    fun isTestRunning(): Boolean {
        return testRunning
    }

    private fun setupDrawer() {
        // The drawer icon toggles the start-side drawer: closes it if open, opens it otherwise.
        val menuDrawer = MenuItem(R.drawable.ic_menu_drawer) {
            if (mainBinding.drawerLayout.isDrawerOpen(GravityCompat.START))
                mainBinding.drawerLayout.closeDrawer(GravityCompat.START)
            else
                mainBinding.drawerLayout.openDrawer(GravityCompat.START)
        }
        val menuHistory = MenuItem(R.drawable.ic_menu_history) {
            startActivity(Intent(this, HistoryActivity::class.java))
        }
        setupToolbar(menuDrawer, menuHistory, getString(R.string.app_name))

        // Shows "Ver." followed by the version string resource filled with the package's version
        // name.
        mainBinding.navHeader.versionText.text =
                "Ver." + getString(R.string.version, AppUtil.getVersionName(this, packageName))
        mainBinding.navHeader.aboutView.setOnClickListener { openAbout(it) }
    }

    private fun openAbout(view: View) {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    fun loadRewardVideo() {
        // Shown before the ad request; only onVideoCached and onError dismiss it.
        var loadingDialog = LoadingDialog.getInstance(this)
        loadingDialog.show()
        try {
            rewardVideoAD = RewardVideoAD(
                    this, "YOUR_POS_ID", object : RewardVideoADListener {
                override fun onADClick() {
                }

                // The ad is shown as soon as it loads, with the reward flag cleared for this new
                // ad.
                override fun onADLoad() {
                    rewardGranted = false
                    rewardVideoAD?.showAD()
                }

                override fun onVideoCached() {
                    LoadingDialog.getInstance(this@MainActivity).dismiss()
                }

                override fun onADShow() {
                }

                override fun onADExpose() {
                }

                // Marks that the viewer earned the reward for the current ad.
                override fun onReward(map: Map<String, Any>) {
                    rewardGranted = true
                }

                override fun onADClose() {
                }

                override fun onVideoComplete() {
                }

                override fun onError(adError: AdError) {
                    Log.e("adError", "adError=$adError")
                    loadingDialog.dismiss()
                }
            }, false
            )
            // Any exception from creating or loading the ad is only printed, and no callback then
            // dismisses the dialog.
            rewardVideoAD?.loadAD()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initAdSdk() {
        try {
            // The preload adapter map, the app-install and mediation flags are set before
            // initWithoutStart and start, so they are in place when the SDK starts.
            val adPreloadAdapters: Map<String, String> = HashMap()
            (adPreloadAdapters as HashMap).put(
                    "TT",
                    TTAdManagerHolder::class.java.name
            )
            GlobalSetting.setPreloadAdapters(adPreloadAdapters)
            GlobalSetting.setEnableCollectAppInstallStatus(true)
            GlobalSetting.setEnableMediationTool(true)
            GDTAdSdk.initWithoutStart(this, "YOUR_APP_ID" /* APPID */)
            // Start success or failure is only logged; the screen and speed test work the same
            // either way.
            GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                override fun onStartSuccess() {
                    Log.e("gdt onStartSuccess:", "广告初始化成功")
                }

                override fun onStartFailed(e: Exception) {
                    Log.e("gdt onStartFailed:", e.toString())
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
