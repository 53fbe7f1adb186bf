/*
 * Acts as the entry gate: an instance that is not its task's root closes at once; otherwise a true
 * "isAccept" preference sends it straight to MainActivity, and if it is not set the screen waits
 * for accept, which stores the flag and moves on, or exit. The policy and terms buttons open
 * bundled pages in WebViewActivity.
 */
package com.velrator.speedtest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import util.SharedPrefs
import res.R
import databinding.ActivityWelcomeBinding as WelcomeBinding

class WelComeActivity : BaseActivity() {

    lateinit var mViewbinding: WelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The return skips all setup, so a non-root instance never binds its layout or listeners.
        if (!isTaskRoot) {
            finish()
            return
        }

        setupWindow()

        mViewbinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)

        if (SharedPrefs.get(this, "isAccept", false)) {
            startActivityWithFade(this, Intent(this, MainActivity::class.java))
            finish()
        }

        mViewbinding.acceptButton.setOnClickListener { onAcceptClick(it) }
        mViewbinding.exitButton.setOnClickListener { onExitClick(it) }
        mViewbinding.privacyButton.setOnClickListener { openPrivacyPolicy(it) }
        mViewbinding.termsButton.setOnClickListener { openTermsOfService(it) }

    }

    private fun onAcceptClick(view: View) {
        // Saving the flag before leaving means the next launch takes the early MainActivity branch
        // in onCreate.
        SharedPrefs.put(this, "isAccept", true)
        startActivityWithFade(this, Intent(this, MainActivity::class.java))
        finish()
    }

    private fun onExitClick(view: View) {
        finish()
    }

    private fun openPrivacyPolicy(view: View) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("loadLinkUrl", "file:///android_asset/pp.html")
        startActivity(intent)
    }

    private fun openTermsOfService(view: View) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("loadLinkUrl", "file:///android_asset/tos.html")
        startActivity(intent)
    }

    fun startActivityWithFade(context: Context, intent: Intent) {
        // No enter/exit animation resources are given
        val options = ActivityOptionsCompat.makeCustomAnimation(context, 0, 0)
        ContextCompat.startActivity(context, intent, options.toBundle())
    }
}
