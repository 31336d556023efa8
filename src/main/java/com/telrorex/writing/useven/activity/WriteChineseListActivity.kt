/*
 * Shows a six-column grid of characters from CharacterListProvider and opens
 * PracticeWritingActivity for the tapped index. A tap stores its index in position. The first item
 * calls onAdClosed directly; the other items call showInterstitialAd. onAdClosed launches the
 * practice screen only while a position is pending, then clears it back to -1. A banner ad is
 * placed in the container frame when the screen starts.
 */
package com.telrorex.writing.useven.activity

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.base.BaseActivity
import com.telrorex.writing.useven.util.CharacterListProvider
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class WriteChineseListActivity : BaseActivity() {

    private val topBar get() = findViewById<QMUITopBarLayout>(R.id.topBar)
    private val rv_list get() = findViewById<RecyclerView>(R.id.rv_list)
    private val container get() = findViewById<FrameLayout>(R.id.container)

    private lateinit var mAdapter: BaseQuickAdapter<String, BaseViewHolder>
    /**
     * Index of the tapped item still waiting to be launched. The value -1 means nothing is
     * pending, so a close with no prior tap does nothing.
     */
    private var position : Int = -1

    override fun onAdClosed() {
        super.onAdClosed()
        if (position == -1) return
        // The launch is posted to the top bar's queue rather than run inline. position is reset to
        // -1 only inside the posted block, after startActivity has read it.
        topBar.post {
            startActivity<PracticeWritingActivity>("position" to position)
            position = -1
        }
    }

    override fun isSwipeBackEnabled(): Boolean = false

    override fun init() {
        topBar.addLeftImageButton(R.mipmap.icon_back_white, R.id.top_bar_left_image).setOnClickListener { finish() }
        topBar.setTitle("笔顺练习").setTextColor(Color.WHITE)

        // Six cells per row, so item 7 (index 6) starts the second row.
        rv_list.layoutManager = GridLayoutManager(this, 6)
        val entities = CharacterListProvider.getCharacters()

        mAdapter = ChineseListAdapter(entities, R.layout.item_write_chinese, entities)
        mAdapter.setOnItemClickListener { _, _, i ->
            position  = i
            // Only the first item skips showInterstitialAd and launches at once.
            if (i == 0){
                onAdClosed()
            }else{
                showInterstitialAd()
            }
        }
        rv_list.adapter = mAdapter

        showBannerAd(container)
    }

    override fun getLayoutId(): Int = R.layout.activity_write_chinese_list


    /**
     * Binds each character string to item_tv_name. The adapter gets a mutable copy of data, or
     * null when data is null.
     */
    class ChineseListAdapter(list : List<String>, layoutResId:Int, data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data?.toMutableList()){
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.item_tv_name, item)
        }
    }
}
