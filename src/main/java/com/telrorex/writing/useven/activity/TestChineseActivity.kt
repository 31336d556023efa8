/*
 * Runs a pinyin quiz that shows one Chinese item at a time and lists candidate spellings in a
 * four-column grid. loadPinyinData parses the asset off the UI thread and fills listData.
 * showCurrentItem then builds the candidates for itemPosition. A tap shows the pick and opens
 * TipsDialog with the verdict. Choosing next requests an interstitial, and onAdClosed advances
 * itemPosition and redraws.
 */
package com.telrorex.writing.useven.activity

import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.base.BaseActivity
import com.telrorex.writing.useven.entity.ChineseModel
import com.telrorex.writing.useven.util.AssetUtils
import com.telrorex.writing.useven.util.CharacterListProvider
import com.telrorex.writing.useven.view.TipsDialog
import kotlin.concurrent.thread

class TestChineseActivity : BaseActivity() {
    private val listData = ArrayList<ChineseModel>()
    /**
     * Index into listData of the item on screen; init seeds it from the "position" extra.
     */
    private var itemPosition = 0
    private lateinit var mAdapter: BaseQuickAdapter<String, BaseViewHolder>

    /**
     * Appends to listData, and showCurrentItem uses mAdapter, so this must run after init assigns
     * the adapter.
     */
    private fun loadPinyinData() {
        thread {
            val listJson = AssetUtils.readAsset(this, "json/chinese_pinyin.json")
            val lists = Gson().fromJson<ArrayList<ChineseModel>>(listJson, ChineseListToken().type)
            runOnUiThread {
                listData.addAll(lists)
                showCurrentItem()
            }
        }
    }

    private fun showCurrentItem() {
        if (itemPosition < listData.size) {
            val currentModel = listData[itemPosition]
            findViewById<TextView>(R.id.tv_text).text = currentModel.chinese
            val phoneticSymbol = currentModel.phoneticSymbol
            val pinyin = currentModel.pinyin
            val index = currentModel.symbolIndex
            // Candidates come from the phonetic character list for this item's symbol; the !!
            // throws if the map has no entry for that symbol.
            val items = CharacterListProvider.getPhoneticCharacters().get(phoneticSymbol)
            // Each candidate replaces the single character at symbolIndex. For pinyin "xyz" with
            // index 1 and candidates "p" and "q", the list is "xpz" and "xqz".
            val prefix = pinyin.substring(0, index)
            val suffix = pinyin.substring(index + 1)
            val list = arrayListOf<String>()
            for (str in items!!) {
                list.add(prefix + str + suffix)
            }
            mAdapter.setList(list)
            findViewById<TextView>(R.id.tv_correct_pinyin).text = ""
        } else {
            // Past the end, the position is pinned to the last item, so the next advance lands
            // past the end again and repeats this toast. With an empty list it becomes -1.
            itemPosition = listData.size - 1
            Toast.makeText(this, "已是最后一题了~", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showAnswerTips(currentAnswer: String) {
        if (itemPosition < listData.size) {
            val model = listData[itemPosition]
            val tipDialog = TipsDialog(this)
            tipDialog.show()
            tipDialog.setTipsCallBack(object : TipsDialog.TipsCallBack {
                override fun toNext() {
                    showInterstitialAd()
                }

                override fun toRetry() {
                    findViewById<TextView>(R.id.tv_correct_pinyin).text = ""
                }
            })
            // The answer counts as right only when the pick equals the item's pinyin exactly.
            tipDialog.setData(model, model.pinyin.equals(currentAnswer))
        }
    }

    /**
     * Posting to the top bar defers the step to the UI queue, and each call moves the position
     * forward by exactly one.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            itemPosition++
            showCurrentItem()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_test_chinese

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("拼音学习")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.icon_back_black, R.id.top_bar_left_image)
            .setOnClickListener {
                finish()
            }
        itemPosition = intent.getIntExtra("position", 0)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = GridLayoutManager(this, 4)
        mAdapter = PinyinAdapter(R.layout.item_test_chinese)
        mAdapter.setOnItemClickListener { _, _, position ->
            findViewById<TextView>(R.id.tv_correct_pinyin).text = mAdapter.getItem(position)
            showAnswerTips(mAdapter.getItem(position))
        }
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        loadPinyinData()
    }
}
