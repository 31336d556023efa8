package com.telrorex.writing.useven.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.h_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.base.BaseActivity
import com.telrorex.writing.useven.entity.ChineseModel
import com.telrorex.writing.useven.util.AssetUtils
import kotlinx.android.synthetic.main.activity_learn_chinese.*
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

class LearnChineseActivity : BaseActivity() {
    /**
     * -1 means nothing is pending. A click stores the position, and onWindowReady consumes it once
     * and resets it.
     */
    private var selectedPosition: Int = -1
    private lateinit var adapter: BaseQuickAdapter<ChineseModel, BaseViewHolder>

    override fun getLayoutId() = R.layout.activity_learn_chinese

    override fun shouldShowTopBar() = false

    override fun onWindowReady() {
        super.onWindowReady()
        if (selectedPosition == -1)
            return
        // The launch is posted and the reset happens inside the same block, so the stored position
        // is still set when the posted block runs.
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

        // Six cells per row.
        rv_list.layoutManager = GridLayoutManager(this, 6)
        adapter = ChineseAdapter(R.layout.item_learn_chinese)
        adapter.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            loadInterstitialAd()
        }
        rv_list.adapter = adapter
        h_2().b(rv_list)

        // GridLayoutManager extends LinearLayoutManager, so this cast holds.
        val layoutManager = rv_list.layoutManager as LinearLayoutManager
        val currentItem = layoutManager.findFirstCompletelyVisibleItemPosition()

        loadBannerAd(container)

        loadPinyinData()
    }

    private fun loadPinyinData() {
        showLoading()
        // The asset read and the Gson parse run off the main thread. The loading dialog and the
        // adapter are only touched back on the UI thread.
        thread {
            val json = AssetUtils.readText(this@LearnChineseActivity, "json/chinese_pinyin.json")
            // A class literal cannot carry the element type, so the TypeToken subclass supplies
            // ArrayList<ChineseModel>.
            val list = Gson().fromJson<ArrayList<ChineseModel>>(json, ChineseListToken().type)
            runOnUiThread {
                dismiss()
                adapter.K(list)
            }
        }
    }
}
