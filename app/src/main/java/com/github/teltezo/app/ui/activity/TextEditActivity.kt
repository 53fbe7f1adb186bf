/*
 * Shows one entry of the config's "sites" or "parses" array as pretty-printed JSON, lets the user
 * edit it, and writes the edit back. The launcher passes feature, where 0 selects sites and any
 * other value selects parses, and index. init reads the config from ConfigStore, picks that array
 * element and fills the edit box. Saving validates the text, replaces the element in a freshly
 * parsed config, and stores the whole object in Hawk under "custom_json". It then sets saved, so
 * back navigation clears ApiConfig and opens MainActivity instead of simply finishing.
 */
package com.github.teltezo.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.base.ApiConfig
import androidx.base.ConfigStore
import androidx.base.KeyboardUtils2
import androidx.base.ToastUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.github.teltezo.app.R
import com.github.teltezo.app.base.BaseActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk

class TextEditActivity : BaseActivity() {

    private lateinit var editText: EditText

    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    /**
     * Position within the chosen array. It is 0 when the extra is absent.
     */
    private var index: Int = 0
    private var feature: Int = 0
    /**
     * Becomes true only after a successful save. It switches onBackPressed to the restart path.
     */
    private var saved: Boolean = false

    override fun getLayoutResID(): Int = R.layout.activity_text_edit

    override fun init() {
        val toolbar = findViewById<TextView>(R.id.toolbar)
        editText = findViewById<EditText>(R.id.et_content)

        feature = intent.getIntExtra("feature", 0)
        index = intent.getIntExtra("index", 0)

        toolbar.text = if (feature == 0) "站点管理" else "解析管理"

        val config = ConfigStore.getInstance().getConfigJson()
        if (TextUtils.isEmpty(config)) {
            ToastUtils.showToast("配置文件有误！", this)
            return
        }
        val key = if (feature == 0) "sites" else "parses"
        // The key must exist and index must lie within the array. Neither condition is checked
        // here.
        val jsonObject = JsonParser.parseString(config).asJsonObject.get(key).asJsonArray.get(index)
        val formattedJson = gson.toJson(jsonObject)
        editText.setText(formattedJson)
        findViewById<View>(R.id.btn_save).setOnClickListener { onSaveClick(key, it) }
    }

    private fun onSaveClick(key: String, view: View) {
        KeyboardUtils2.hideKeyboard(view)
        val jsonString = editText.text.toString()
        try {
            // This parse only validates the text. Invalid JSON throws into the catch, so nothing
            // is stored and the screen stays open.
            JsonParser.parseString(jsonString)
            replaceItem(key, jsonString)
            saved = true
            ViewCompat.getWindowInsetsController(view)?.hide(WindowInsetsCompat.Type.ime())
            onBackPressed()
        } catch (ignore: Exception) {
            ToastUtils.showToast("json格式错误！", this)
        }
    }

    private fun replaceItem(key: String, jsonString: String) {
        // Re-reads the current config instead of reusing init's copy, then swaps the element at
        // index for the parsed edit.
        val jsonObject = JsonParser.parseString(ConfigStore.getInstance().getConfigJson()).asJsonObject
        val jsonArray = jsonObject.get(key).asJsonArray
        jsonArray.set(index, JsonParser.parseString(jsonString))
        // The entire config object is stored, not just the edited entry.
        Hawk.put("custom_json", jsonObject.toString())
    }

    override fun onBackPressed() {
        if (saved) {
            ApiConfig.getInstance().clear()
            jumpActivity(MainActivity::class.java)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun start(feature: Int, index: Int, activity: Activity) {
            val intent = Intent(activity, TextEditActivity::class.java)
            intent.putExtra("feature", feature)
            intent.putExtra("index", index)
            activity.startActivity(intent)
        }
    }
}
