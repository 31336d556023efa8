/*
 * Shows a six-column grid of ChineseModel entries read from a JSON asset, and opens
 * TestChineseActivity for a tapped entry once an interstitial ad closes. A tap only records the
 * position and asks for the ad. The onAdClosed override passes that position on and clears it. The
 * data is parsed on a worker thread and handed to the adapter on the UI thread. init therefore
 * creates the adapter before loadPinyinData runs.
 */
package com.telrorex.writing.useven.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import android.widget.FrameLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.base.BaseActivity
import com.telrorex.writing.useven.entity.ChineseModel
import com.telrorex.writing.useven.util.AssetUtils
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class LearnChineseActivity : BaseActivity() {
    /**
     * -1 means nothing is pending. A click stores the position, and onAdClosed consumes it once
     * and resets it.
     */
    private var selectedPosition: Int = -1
    private lateinit var adapter: BaseQuickAdapter<ChineseModel, BaseViewHolder>

    override fun getLayoutId() = R.layout.activity_learn_chinese

    private val topBar get() = findViewById<QMUITopBarLayout>(R.id.topBar)
    private val rv_list get() = findViewById<RecyclerView>(R.id.rv_list)
    private val container get() = findViewById<FrameLayout>(R.id.container)

    override fun shouldShowTopBar() = false

    /**
     * With no pending tap this returns early. Posting to topBar moves the launch onto the UI
     * message queue, and the reset comes only after the position has been put into the intent.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        if (selectedPosition == -1)
            return
        topBar.post {
            startActivity<TestChineseActivity>("position" to selectedPosition)
            selectedPosition = -1
        }
    }

    override fun init() {
        topBar.addLeftImageButton(R.mipmap.icon_back_black, R.id.top_bar_left_image)
                .setOnClickListener {
                    finish()
                }
        topBar.setTitle("拼音学习")

        rv_list.layoutManager = GridLayoutManager(this, 6)
        adapter = ChineseAdapter(R.layout.item_learn_chinese)
        adapter.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            showInterstitialAd()
        }
        rv_list.adapter = adapter
        // Scrolling stops with the nearest item snapped into place in the grid.
        LinearSnapHelper().attachToRecyclerView(rv_list)

        showBannerAd(container)

        loadPinyinData()
    }

    /**
     * Asset reading and Gson parsing run off the main thread, while hideLoading and setList run
     * back on it because views may only be changed there.
     */
    private fun loadPinyinData() {
        showLoading()
        thread {
            val json = AssetUtils.readAsset(this@LearnChineseActivity, "json/chinese_pinyin.json")
            val list = Gson().fromJson<ArrayList<ChineseModel>>(json, ChineseListToken().type)
            runOnUiThread {
                hideLoading()
                adapter.setList(list)
            }
        }
    }
}
