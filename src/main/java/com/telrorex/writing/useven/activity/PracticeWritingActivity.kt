/*
 * Runs the stroke-order practice screen. A horizontal list of characters picks whose stroke data
 * the character view draws, and a separate paint view takes the user's own strokes with undo, redo
 * and eraser controls. Tapping a different character first shows an interstitial ad and only
 * records the position. That character is drawn when the ad closes. Views come from a per-activity
 * lookup cache, and the undo and redo buttons are enabled or disabled through the paint view's
 * step callback.
 */
package com.telrorex.writing.useven.activity

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.base.BaseActivity
import com.telrorex.writing.useven.adapter.CheckableAdapter
import com.telrorex.writing.useven.util.CharacterListProvider
import com.telrorex.writing.useven.util.StrokeDataRepository
import com.telrorex.writing.useven.view.ChineseCharacterView
import com.telrorex.writing.useven.view.sign.PaintView

class PracticeWritingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Position tapped while waiting for an ad to close; -1 means nothing is pending.
     */
    private var clickPosition: Int = -1

    /**
     * Lookup results keyed by view id, kept for the whole activity lifetime, so a view must not be
     * replaced after its first lookup.
     */
    private val viewCache = HashMap<Int, View?>()

    override fun isSwipeBackEnabled() = false

    override fun getLayoutId() = R.layout.activity_practice_writing

    private lateinit var adapter: CheckableAdapter<String, BaseViewHolder>

    /**
     * Strokes and median paths must both be set before redraw(true) so the view draws the new
     * character. A character with no stroke data only shows a toast and leaves the previous
     * drawing in place.
     */
    private fun showCharacter(character: String) {
        val fontStrokeDataBean = StrokeDataRepository.getInstance().findBean(character)
        if (fontStrokeDataBean != null) {
            v<ChineseCharacterView>(R.id.view_chinese_character)
                .setStrokeInfo(fontStrokeDataBean.strokes).setMedianPaths(fontStrokeDataBean.medians)
            v<ChineseCharacterView>(R.id.view_chinese_character).redraw(true)
        } else Toast.makeText(
            this, String.format("很抱歉，%s暂时还不会写", character), Toast.LENGTH_SHORT
        ).show()
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // 如果位置不合法直接返回
        if (clickPosition == -1) return
        // Posting defers the change until after the current callback returns, and the Boolean from
        // checkPosition gates the lookup. Resetting clickPosition stops a later ad close from
        // replaying the same tap. For example, tapping item 3 while item 1 is checked stores 3;
        // when the ad closes, item 3 is drawn and clickPosition goes back to -1.
        v<QMUITopBarLayout>(R.id.topBar).post(object : Runnable {
            override fun run() {
                if (adapter.checkPosition(clickPosition)) {
                    showCharacter(adapter.getItem(clickPosition))
                }
                clickPosition = -1
            }
        })
    }

    override fun init() {
        v<QMUITopBarLayout>(R.id.topBar).setTitle("笔顺练习").setTextColor(Color.WHITE)
        v<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(
            R.mipmap.icon_back_white,
            R.id.top_bar_left_image
        ).setOnClickListener { finish() }
        // The intent position, 0 by default, sets the initial checked item, the scroll target and
        // the drawn character, so it must index within the character list.
        val position = intent.getIntExtra("position", 0)

        showBannerAd(v<FrameLayout>(R.id.FrameLayout))

        val characters = CharacterListProvider.getCharacters()

        //写字列表
        adapter = CharacterAdapter(
            data = characters,
            layoutResId = R.layout.item_write_chinese1,
            characters = characters
        )
        // 设置用户选中的汉字
        adapter.checkPosition(position)

        v<RecyclerView>(R.id.rv_data).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        v<RecyclerView>(R.id.rv_data).adapter = adapter
        v<RecyclerView>(R.id.rv_data).scrollToPosition(position)

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                clickPosition = position
                // Tapping the already checked item shows no ad and draws nothing new, though the
                // tapped position is still stored.
                if (this@PracticeWritingActivity.adapter.baseCheckPosition != position) {
                    // 选中了其他汉字
                    showInterstitialAd()
                }
            }
        })
        v<PaintView>(R.id.paintView).setStepCallback(object : PaintView.StepCallback {
            override fun onOperateStatusChanged() {
                v<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled =
                    v<PaintView>(R.id.paintView).canUndo()
                v<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled =
                    v<PaintView>(R.id.paintView).canRedo()
            }
        })
        // Undo and redo start disabled and afterwards follow canUndo and canRedo each time the
        // paint view reports a change.
        v<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = false
        v<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = false
        showCharacter(characters[position])

        v<QMUIAlphaImageButton>(R.id.btnImageRefresh).setOnClickListener(this)
        v<QMUIAlphaImageButton>(R.id.qib_redo).setOnClickListener(this)
        v<QMUIAlphaImageButton>(R.id.qib_undo).setOnClickListener(this)
        v<QMUIAlphaImageButton>(R.id.qib_eraser).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view == v<QMUIAlphaImageButton>(R.id.btnImageRefresh)) {//刷新
            // Redraws the currently checked character from its stroke data, clearing any partial
            // animation state via redraw.
            showCharacter(adapter.getItem(adapter.baseCheckPosition))
        } else if (view == v<QMUIAlphaImageButton>(R.id.qib_redo)) {//下一步
            // Undo and redo also leave eraser mode: they deselect the eraser, restore its inactive
            // tint and set pen type 0.
            v<PaintView>(R.id.paintView).redo()
            v<QMUIAlphaImageButton>(R.id.qib_eraser).isSelected = false
            v<QMUIAlphaImageButton>(R.id.qib_eraser).setColorFilter(
                Color.parseColor("#D8D8D8")
            )
            v<PaintView>(R.id.paintView).penType = 0
        } else if (view == v<QMUIAlphaImageButton>(R.id.qib_undo)) {//上一步
            v<PaintView>(R.id.paintView).undo()
            v<QMUIAlphaImageButton>(R.id.qib_eraser).isSelected = false
            v<QMUIAlphaImageButton>(R.id.qib_eraser).setColorFilter(
                Color.parseColor("#D8D8D8")
            )
            v<PaintView>(R.id.paintView).penType = 0
        } else if (view == v<QMUIAlphaImageButton>(R.id.qib_eraser)) {//橡皮擦
            // Toggles eraser mode. When selected, the tint is cleared and pen type 1 is used; when
            // deselected, the inactive tint and pen type 0 return.
            v<QMUIAlphaImageButton>(R.id.qib_eraser).isSelected =
                !v<QMUIAlphaImageButton>(R.id.qib_eraser).isSelected
            if (v<QMUIAlphaImageButton>(R.id.qib_eraser).isSelected) {//橡皮
                v<QMUIAlphaImageButton>(R.id.qib_eraser).setColorFilter(0)
                v<PaintView>(R.id.paintView).penType = 1
            } else {//笔
                v<QMUIAlphaImageButton>(R.id.qib_eraser).setColorFilter(
                    Color.parseColor("#D8D8D8")
                )
                v<PaintView>(R.id.paintView).penType = 0
            }
        }
    }

    // 按 id 查找控件并缓存
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> v(id: Int): T {
        // Only non-null entries short-circuit the lookup, so a missing view is searched again on
        // every call. The cast is unchecked, so the requested type must match the real view.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        return view as T
    }
}
