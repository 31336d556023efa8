/*
 * Robolectric tests of the picture categories. The six tiles each open a list for their position,
 * a card in that list opens FlashcardsActivity at its index, and that screen steps through the
 * cards with prev and next. item waits until a holder is bound before it returns the view.
 * assertStarted checks the target class and the int extras, where -1 would mean an extra is
 * absent.
 */
package com.telrorex.writing.useven

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrorex.writing.useven.activity.FlashcardsActivity
import com.telrorex.writing.useven.activity.RecognizeListActivity
import com.telrorex.writing.useven.activity.RecognizePicActivity
import com.telrorex.writing.useven.base.AppConfig
import com.telrorex.writing.useven.base.BaseActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PictureCardsTest {
    private fun item(rv: RecyclerView, i: Int): View {
        settle { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun assertStarted(i: Intent?, cls: Class<*>, vararg extras: Pair<String, Int>) {
        assertEquals(cls.name, i!!.component!!.className)
        for ((k, v) in extras) assertEquals(v, i.getIntExtra(k, -1))
    }

    @Test fun tilesOpenTheirCategoryTileZeroWithoutInterstitial() {
        // Ads are on and these time fields are set, yet tile 0 must open its list without an
        // interstitial, while tile 3 behaves differently.
        AppConfig.adClosed = false; BaseActivity.beginTime = 1; BaseActivity.startTime = 0
        val a = launch(RecognizePicActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv_rg_list)
        assertEquals(6, rv.adapter!!.itemCount)
        val looper = shadowOf(Looper.getMainLooper())
        // After one queued looper task tile 0 has started its list, but tile 3 starts nothing
        // until a second task runs.
        item(rv, 0).performClick(); looper.runOneTask()
        assertStarted(started(a), RecognizeListActivity::class.java, "position" to 0)
        item(rv, 3).performClick(); looper.runOneTask()
        assertNull(started(a))
        looper.runOneTask()
        assertStarted(started(a), RecognizeListActivity::class.java, "position" to 3)
    }

    @Test fun farmCardsOpenFlashcardsThatStep() {
        AppConfig.adClosed = true
        val a = launch(RecognizeListActivity::class.java, Intent().putExtra("position", 5))
        assertEquals("农场动物", a.findViewById<QMUITopBarLayout>(R.id.topBar).topBar.title)
        val rv = a.findViewById<RecyclerView>(R.id.rv_data)
        val v = item(rv, 1)
        assertEquals(3, rv.adapter!!.itemCount)
        // Joins the pinyin and character views of card 1 so both are checked at once.
        assertEquals("【nǎi niú】奶牛", listOf(R.id.item_tv_pinyin, R.id.item_tv_chinese).joinToString("") { v.findViewById<TextView>(it).text })
        v.performClick()
        val i = started(a)
        assertStarted(i, FlashcardsActivity::class.java, "position" to 5, "index" to 1)
        val f = launch(FlashcardsActivity::class.java, i)
        val (prev, next) = listOf(R.id.btn_prev, R.id.btn_next).map { f.findViewById<View>(it) }
        fun card() = listOf(R.id.tv_pinyin, R.id.tv_name).joinToString("") { f.findViewById<TextView>(it).text }
        assertEquals("nǎi niú奶牛", card())
        next.performClick(); assertEquals("xiǎo zhū小猪", card())
        // The list has three cards, so next at index 2 keeps showing the last card and leaves next
        // disabled.
        next.performClick(); assertEquals("小猪", f.findViewById<TextView>(R.id.tv_name).text)
        assertFalse(next.isEnabled)
        // Two steps back from index 2 reach the first card, where prev is disabled.
        prev.performClick(); prev.performClick(); assertEquals("xiǎo jī小鸡", card())
        assertFalse(prev.isEnabled)
    }
}
