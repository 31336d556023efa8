/*
 * Shows one picture card at a time from a category's JSON asset, with previous and next buttons
 * and a tap that plays the card's sound. init parses the category chosen by the position extra.
 * show then draws the card and stores its position in index, the cursor that the buttons step from
 * and that play reads.
 */
package com.telrorex.writing.useven.activity

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.base.BaseActivity
import com.telrorex.writing.useven.entity.FlashcardsModel
import com.telrorex.writing.useven.util.AssetUtils
import org.jetbrains.anko.startActivity

/** One card of a category at a time (category as in RecognizeListActivity); a tap on the card plays its sound. */
class FlashcardsActivity : BaseActivity() {
    companion object {
        fun start(context: Context?, position: Int, index: Int) {
            context?.startActivity<FlashcardsActivity>("position" to position, "index" to index)
        }
    }

    private var cards = emptyList<FlashcardsModel>()
    private var index = 0
    private var player: MediaPlayer? = null

    override fun getLayoutId() = R.layout.activity_flashcards

    override fun init() {
        // Positions 0 to 4 keep their value; anything else, negative or too large, selects index
        // 5, the last category.
        val position = intent.getIntExtra("position", 0).let { if (it in 0..4) it else 5 }
        // The asset name and the top-bar title come from parallel arrays read with the same
        // position, so both arrays must keep one order.
        cards = Gson().fromJson(AssetUtils.readAsset(this,
            "json/${arrayOf("wegetables", "fruits", "wild", "botany", "food", "farm")[position]}.json"), FlashcardListToken().type)
        val topBar = v<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle(arrayOf("蔬菜", "水果", "野生动物", "植物", "食物", "农场动物")[position])
        topBar.addLeftImageButton(R.mipmap.icon_back_black, R.id.top_bar_left_image).setOnClickListener { finish() }
        v<View>(R.id.btn_prev).setOnClickListener { show(index - 1) }
        v<View>(R.id.btn_next).setOnClickListener { show(index + 1) }
        v<View>(R.id.card).setOnClickListener { play() }
        // The starting card is clamped into the list, so an index extra of 99 on a 10-card list
        // opens card 9.
        show(intent.getIntExtra("index", 0).coerceIn(0, cards.size - 1))
    }

    private fun show(i: Int) {
        // Out-of-range requests return with nothing changed, so prev on the first card or next on
        // the last does nothing.
        if (i !in cards.indices) return
        index = i
        val card = cards[i]
        Glide.with(this).load(card.Img).into(v<ImageView>(R.id.iv_card))
        v<TextView>(R.id.tv_pinyin).text = card.PinYin
        v<TextView>(R.id.tv_name).text = card.Name
        v<View>(R.id.btn_prev).isEnabled = i > 0
        v<View>(R.id.btn_next).isEnabled = i < cards.size - 1
    }

    private fun <T : View> v(id: Int) = findViewById<T>(id)!!

    /**
     * Each tap releases the previous player first, so only one clip plays at a time; if the audio
     * asset cannot be opened or prepared, the new player is released and player is left null.
     */
    private fun play() {
        player?.release()
        player = MediaPlayer()
        try {
            assets.openFd(cards[index].AudioFile!!).use { player!!.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            player!!.prepare()
            player!!.start()
        } catch (e: Exception) {
            player!!.release()
            player = null
        }
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }
}
