/*
 * Lists the "name" of every entry in the config's "sites" or "parses" array and opens
 * TextEditActivity for the tapped entry. feature arrives as an intent extra and selects the array
 * the same way the editor does. The adapter's click callback receives the row position, which is
 * forwarded as the edit index. The reset button deletes "custom_json" from Hawk.
 */
package com.github.teltezo.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.base.ConfigStore
import androidx.base.ToastUtils
import androidx.recyclerview.widget.RecyclerView

import com.github.teltezo.app.R
import com.github.teltezo.app.base.BaseActivity
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk

class TextListActivity : BaseActivity() {

    private var feature: Int = 0
    override fun getLayoutResID(): Int = R.layout.activity_text_list

    override fun init() {
        feature = intent.getIntExtra("feature", 0)
        val toolbar = findViewById<TextView>(R.id.toolbar)
        toolbar.text = if (feature == 0) "站点管理" else "解析管理"
        val config = ConfigStore.getInstance().getConfigJson()
        if (TextUtils.isEmpty(config)) {
            ToastUtils.showToast("配置文件有误！", this)
            return
        }
        // Registered only after the config check passes, so an empty config leaves the reset
        // button without a handler.
        findViewById<View>(R.id.btn_reset).setOnClickListener(::onResetClick)
        val key = if (feature == 0) "sites" else "parses"

        val jsonArray = JsonParser.parseString(config).asJsonObject.get(key).asJsonArray
        val textList = ArrayList<String>()
        // Each entry must be a JSON object with a string "name", or this loop throws.
        for (item in jsonArray) {
            textList.add(item.asJsonObject.get("name").asString)
        }
        val adapter = ListAdapter(textList)
        findViewById<RecyclerView>(R.id.rv_content).adapter = adapter
        adapter.onItemClickListener = { _: View, position: Int ->
            TextEditActivity.start(feature, position, this)
        }
    }

    private fun onResetClick(view: View) {
        Hawk.delete("custom_json")
        ToastUtils.showToast("重置成功！", this)
    }

    class ListAdapter(val dataList: List<String>) : RecyclerView.Adapter<ListAdapter.ViewHolder>() {

        /**
         * Assigned by the activity after the adapter is attached. Clicks while it is null do
         * nothing.
         */
        var onItemClickListener: ((View, Int) -> Unit)? = null

        private fun onItemClicked(view: View) {
            onItemClickListener?.let { listener ->
                val tag = view.findViewById<TextView>(R.id.item_text_edit).tag
                // The position is read from the tag set in bind. It therefore reflects the row's
                // latest binding rather than the position it had when the view was created.
                listener.invoke(view, tag as Int)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(dataList[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_text_edit, parent, false)
            // One listener is attached per inflated view, and the row is identified at click time.
            view.setOnClickListener(::onItemClicked)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = dataList.size

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: TextView = itemView.findViewById(R.id.item_text_edit)

            init {
                // -1 is the ARGB int for opaque white.
                textView.setTextColor(-1)
            }

            fun bind(text: String, position: Int) {
                textView.text = text
                // Stores the position so that onItemClicked can read it back.
                textView.tag = position
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(feature: Int, activity: Activity) {
            val intent = Intent(activity, TextListActivity::class.java)
            intent.putExtra("feature", feature)
            activity.startActivity(intent)
        }
    }
}
