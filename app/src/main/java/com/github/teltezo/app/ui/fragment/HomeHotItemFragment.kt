/*
 * Shows a three-column grid of up to six randomly picked titles fetched from the url given to
 * newInstance. newInstance stores that url in the arguments, onCreate reads it back, and init sets
 * up the list and its click handling before calling loadHotList. loadHotList fetches the body
 * asynchronously, and parseRandomVideos turns its subjects array into a random sample. That sample
 * replaces the adapter's data and the shimmer placeholder is hidden. Clicking a title that has no
 * id opens SearchActivity with that title.
 */
package com.github.teltezo.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.base.ApiClient
import androidx.base.ConfigStore
import androidx.base.ToastUtils
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.teltezo.app.R
import com.github.teltezo.app.base.BaseLazyFragment
import com.github.teltezo.app.bean.Movie
import com.github.teltezo.app.ui.activity.SearchActivity
import com.github.teltezo.app.ui.adapter.HomeHotVodAdapter
import com.google.gson.JsonParser
import com.owen.tvrecyclerview.widget.V7GridLayoutManager
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeHotItemFragment : BaseLazyFragment() {

    private val adapter = HomeHotVodAdapter()
    /**
     * Backing list handed to the adapter; every response with a body clears it before parsing, and
     * it is refilled only when the sample is non-empty.
     */
    private val videos: MutableList<Movie.Video> = ArrayList()
    private var url = ""
    private lateinit var shimmerFrameLayout: ShimmerFrameLayout

    override fun getLayoutResID(): Int = R.layout.fragment_item_user

    override fun init() {
        findViewById<RecyclerView>(R.id.tvHotList).apply {
            setHasFixedSize(true)
            setAdapter(this@HomeHotItemFragment.adapter)
            // Three items per row.
            setLayoutManager(V7GridLayoutManager(mContext, 3))
        }

        shimmerFrameLayout = findViewById(R.id.shimmer_layout)

        adapter.setOnItemClickListener { adapter, _, position ->
            if (ConfigStore.getInstance().getSourceList().isEmpty()) {
                return@setOnItemClickListener
            }
            val video = adapter?.getItem(position) as Movie.Video?
            video?.let {
                if (!TextUtils.isEmpty(
                        it.id
                    )
                ) {
                    bundleOf("id" to it.id, "sourceKey" to it.sourceKey)
                } else {
                    // An item without an id is looked up by name: SearchActivity receives it as
                    // the title extra.
                    try {
                        val intent = Intent(
                            this@HomeHotItemFragment.requireContext(),
                            SearchActivity::class.java
                        )
                        intent.putExtra("title", it.name)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        activity?.startActivity(intent)
                    } catch (ex: Exception) {
                    }
                }
            }
        }

        loadHotList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing bundle or key leaves url empty.
            url = it.getString(PARAMS_URL, "")
        }
    }

    override fun onDestroyView() {
        // Stops the placeholder animation before the view is torn down.
        shimmerFrameLayout.stopShimmer()
        super.onDestroyView()
    }

    private fun loadHotList() {
        shimmerFrameLayout.visibility = View.VISIBLE
        shimmerFrameLayout.startShimmer()
        ApiClient.getService().get(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ToastUtils.showToast(t.message, mContext)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Retrofit gives a null body for a non-success status, and then the rest of this
                // callback is skipped.
                val json = response.body()?.string()
                json?.let {
                    videos.clear()
                    val items = parseRandomVideos(it)
                    try {
                        // An empty sample returns here, before the shimmer is stopped and before
                        // the adapter gets new data.
                        if (items.isEmpty()) {
                            ToastUtils.showToast("获取数据失败,列表空！", requireContext())
                            return
                        }
                    } catch (th: Exception) {
                    }
                    videos.addAll(items)
                    adapter.setNewData(videos)

                    shimmerFrameLayout.stopShimmer()
                    shimmerFrameLayout.visibility = View.GONE
                }
            }
        })
    }

    private fun parseRandomVideos(json: String): List<Movie.Video> {
        // Each subject needs title, rate and cover. If any is missing, or the body is no JSON
        // object, the catch below returns an empty list.
        try {
            val jsonObject = JsonParser.parseString(json).asJsonObject
            val movieListJson = jsonObject.get("subjects").asJsonArray
            val int =
                movieListJson.map { it.asJsonObject?.let {
                    Movie.Video().apply {
                        name = it.get("title").getAsString()
                        note = it.get("rate").getAsString()
                        pic = it.get("cover").getAsString()
                    }


                      }} as MutableList<Movie.Video>

            // 随机选择最多6个不重复的索引
            val indices = mutableListOf<Int>()
            // Draws min(6, size) distinct indices, drawing again until an unused one comes up.
            // With 10 subjects, 6 are chosen; with 4, all 4 come back in random order. Capping the
            // count at the list size lets the loop finish.
            repeat(minOf(6, int.size)) {
                var index: Int
                do {
                    index = int.indices.random()
                } while (index in indices)
                indices.add(index)
            }

            // The result follows the draw order, not the order in the response.
            return indices.map { int[it] }
        }catch (th: Exception){
            return listOf()
        }

    }

    companion object {
        private const val PARAMS_URL = "params_url"

        @JvmStatic
        fun newInstance(url: String): HomeHotItemFragment {
            val fragment = HomeHotItemFragment()
            val bundle = Bundle()
            // Stored under PARAMS_URL so that onCreate can read it back.
            bundle.putString(PARAMS_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
