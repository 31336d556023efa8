/*
 * Shows one category of picture cards in a two-column grid and opens FlashcardsActivity when a
 * card is tapped. The launcher passes a position extra, which init maps to a JSON asset name and a
 * top-bar title. init then builds the adapter and posts loadFlashcards to the RecyclerView, so
 * parsing starts only after layout. loadFlashcards reads and parses the asset on a worker thread
 * and hands the list to the adapter on the UI thread. The same position, together with the tapped
 * index, is passed on to FlashcardsActivity.
 */
package com.telrorex.writing.useven.activity

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.base.BaseActivity
import com.telrorex.writing.useven.entity.FlashcardsModel
import com.telrorex.writing.useven.util.AssetUtils
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

class RecognizeListActivity : BaseActivity() {
    companion object Launcher {
        /**
         * A null context is ignored; the position is sent under the key "position", which init
         * reads.
         */
        fun start(context: Context?, position: Int) {
            context?.apply {
                startActivity<RecognizeListActivity>("position" to position)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_recoginize_list

    private lateinit var mAdapter: BaseQuickAdapter<FlashcardsModel, BaseViewHolder>

    /**
     * Must run after init assigns mAdapter, because the UI-thread callback writes to it. An empty
     * list leaves the adapter unchanged and only hides the loading dialog.
     */
    private fun loadFlashcards(category: String) {
        showLoading("加载中...")
        thread {
            val listJson = AssetUtils.readAsset(this, "json/${category}.json")
            val list = Gson().fromJson<ArrayList<FlashcardsModel>>(listJson, FlashcardListToken().type)
            runOnUiThread {
                hideLoading()
                if (list.isEmpty().not()) {
                    mAdapter.setList(list)
                }
            }
        }
    }

    override fun init() {
        val position = intent.getIntExtra("position", 0)
        var category = "farm"
        var topTitle = "农场动物"
        // Positions 0 to 4 each pick a category. Any other value, such as 5 from the sixth tile in
        // RecognizePicActivity, keeps the farm defaults.
        when (position) {
            0 -> {
                category = "wegetables"
                topTitle = "蔬菜"
            }
            1 -> {
                category = "fruits"
                topTitle = "水果"
            }
            2 -> {
                category = "wild"
                topTitle = "野生动物"
            }
            3 -> {
                category = "botany"
                topTitle = "植物"
            }
            4 -> {
                category = "food"
                topTitle = "食物"
            }
        }
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(topTitle)
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.icon_back_black, R.id.top_bar_left_image)
            .setOnClickListener {
                finish()
            }
        findViewById<RecyclerView>(R.id.rv_data).layoutManager = GridLayoutManager(this, 2)
        mAdapter = object : BaseQuickAdapter<FlashcardsModel, BaseViewHolder>(R.layout.item_pic_type) {
            override fun convert(holder: BaseViewHolder, item: FlashcardsModel) {
                val imgView = holder.getView<ImageView>(R.id.item_img)
                Glide.with(this@RecognizeListActivity)
                    .load(item.Img)
                    .into(imgView)
                holder.setText(R.id.item_tv_pinyin, "【${item.PinYin}】")
                holder.setText(R.id.item_tv_chinese, item.Name)
            }
        }
        findViewById<RecyclerView>(R.id.rv_data).adapter = mAdapter
        // Forwards both the category position and the index of the tapped card.
        mAdapter.setOnItemClickListener { _, _, index ->
            FlashcardsActivity.start(this, position, index)
        }
        findViewById<RecyclerView>(R.id.rv_data).post {
            loadFlashcards(category)
        }
    }
}
