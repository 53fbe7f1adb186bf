/*
 * Shows the about screen: it binds the layout, sets a back-arrow toolbar and a version label, and
 * wires two buttons that open WebViewActivity on a bundled HTML page passed in the "loadLinkUrl"
 * extra.
 */
package com.velrator.speedtest

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import model.MenuItem
import util.AppUtil
import res.MenuIcon
import res.R
import databinding.ActivityAboutBinding as AboutBinding

class AboutActivity : BaseActivity() {
    lateinit var mViewbinding: AboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        // Assigned before initToolbar and the listeners, since reading the lateinit binding
        // earlier throws UninitializedPropertyAccessException.
        mViewbinding = DataBindingUtil.setContentView(this, R.layout.activity_about)

        initToolbar()

        // The version name is read for this app's own package, formatted into app_version and
        // prefixed with "Ver.".
        mViewbinding.versionText.text = "Ver." + getString(R.string.app_version, AppUtil.getVersionName(this, this.packageName))

        mViewbinding.termsButton.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("loadLinkUrl", "file:///android_asset/tos.html")
            startActivity(intent)
        }

        mViewbinding.privacyButton.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("loadLinkUrl", "file:///android_asset/pp.html")
            startActivity(intent)
        }

    }

    fun initToolbar() {
        val backIcon =
            MenuItem(
                MenuIcon.BACK,
                { finish() });
        val titleText = getString(R.string.about_us)
        setupToolbar(backIcon, null, titleText)
    }
}
