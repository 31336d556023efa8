/*
 * Robolectric tests drive the character list, the practice screen and the typing screen through
 * their layouts, clicking views and reading back what they show. Helpers wait for RecyclerView
 * rows to bind, collect the text of every TextView under a view, and draw the practice character
 * onto a recording Canvas to count its strokes and the dark gray ones among them. One test swaps
 * the stroke repository's private map and restores it in a finally block, since that singleton
 * outlives the test.
 */
package com.telrorex.writing.useven

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrorex.writing.useven.activity.PracticeWritingActivity
import com.telrorex.writing.useven.activity.WriteChineseListActivity
import com.telrorex.writing.useven.activity.WriteTypeActivity
import com.telrorex.writing.useven.base.AppConfig
import com.telrorex.writing.useven.adapter.CheckableAdapter
import com.telrorex.writing.useven.entity.HomeModel
import com.telrorex.writing.useven.util.CharacterListProvider
import com.telrorex.writing.useven.util.StrokeDataRepository
import com.telrorex.writing.useven.view.sign.PaintView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WritingTest {
    /**
     * adClosed is shared rather than per test, so it also stays set after each test ends.
     */
    @Before fun noAds() { AppConfig.adClosed = true }

    /**
     * settle's result isn't checked, so a row that never binds ends with the !! throwing.
     */
    private fun holder(rv: RecyclerView, i: Int): View {
        settle(1000) { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Depth first in child order; an EditText's content counts too.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /** Strokes the character view draws: (all, inked). */
    private fun strokes(a: PracticeWritingActivity): Pair<Int, Int> {
        // A new Canvas on each call, so its history holds only this one draw.
        val c = Canvas()
        a.findViewById<View>(R.id.view_chinese_character).draw(c)
        val s = shadowOf(c)
        // Inked means a Paint of exactly Color.DKGRAY; a stroke in any other color counts only
        // toward the first number.
        return s.pathPaintHistoryCount to (0 until s.pathPaintHistoryCount).count { s.getDrawnPathPaint(it).color == Color.DKGRAY }
    }

    private fun practice(p: Int) = launch(PracticeWritingActivity::class.java, Intent().putExtra("position", p))

    @Test fun strokeListOpensPractice() {
        val a = launch(WriteChineseListActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(CharacterListProvider.getCharacters(), (rv.adapter as BaseQuickAdapter<*, *>).data)
        assertEquals("三", holder(rv, 2).findViewById<TextView>(R.id.item_tv_name).text)
        holder(rv, 0).performClick()
        var i: Intent? = null
        // also keeps the intent that ended the wait in i for the checks below.
        assertTrue(settle { started(a)?.also { i = it } != null })
        assertEquals(PracticeWritingActivity::class.java.name, i!!.component!!.className)
        assertEquals(0, i!!.getIntExtra("position", -1))
    }

    @Test fun practiceShowsStrokesInOrderAndPadSteps() {
        val a = practice(2)
        val ad = a.findViewById<RecyclerView>(R.id.rv_data).adapter as CheckableAdapter<*, *>
        assertEquals(2, ad.baseCheckPosition)
        // Both calls must return false, since || skips the second only if the first is true; the
        // next line shows the selection stayed at 2.
        assertFalse(ad.checkPosition(-1) || ad.checkPosition(ad.itemCount))
        assertEquals(2, ad.baseCheckPosition)
        assertEquals(3 to 0, strokes(a))
        // Each 400 ms of main-looper time inks one more of the three strokes: 3 to 1, then 3 to 2,
        // then 3 to 3.
        for (n in 1..3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); assertEquals(3 to n, strokes(a)) }
        val pad = a.findViewById<PaintView>(R.id.paintView)
        val (undo, redo, eraser) = listOf(R.id.qib_undo, R.id.qib_redo, R.id.qib_eraser).map { a.findViewById<View>(it) }
        assertFalse(undo.isEnabled || redo.isEnabled)
        for ((k, act) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            // k = 0, 1, 2 draws one stroke from x 40 through 70 to 100 at y 60.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 40f + 30 * k, 60f, 0))
        assertTrue(undo.isEnabled && !redo.isEnabled)
        eraser.performClick(); assertEquals(1, pad.penType)
        // Undo also resets the pen from the eraser's 1 back to 0.
        undo.performClick()
        assertTrue(!undo.isEnabled && redo.isEnabled && pad.penType == 0)
        // With nothing left to undo, a further undo changes neither button.
        pad.undo(); assertTrue(!undo.isEnabled && redo.isEnabled)
        redo.performClick(); pad.redo()
        assertTrue(undo.isEnabled && !redo.isEnabled)
        // The eraser button toggles: 0, then 1, then 0.
        eraser.performClick(); eraser.performClick(); assertEquals(0, pad.penType)
    }

    @Test fun characterWithoutDataToastsAndPickerShowsAnother() {
        val repo = StrokeDataRepository.getInstance()
        val f = repo.javaClass.getDeclaredField("beans").apply { isAccessible = true }
        // The map is loaded first, so the saved map holds real data for the finally block to
        // restore.
        repo.load()
        val all = f.get(repo) as Map<*, *>
        // minus builds a new map, leaving all intact.
        f.set(repo, all - "十")
        try {
            val a = practice(3)
            assertEquals("很抱歉，十暂时还不会写", ShadowToast.getTextOfLatestToast())
            assertEquals(0 to 0, strokes(a))
            val rv = a.findViewById<RecyclerView>(R.id.rv_data)
            holder(rv, 4).performClick()
            assertTrue(settle { (rv.adapter as CheckableAdapter<*, *>).baseCheckPosition == 4 })
            // Picking row 4 after the failure still loads and draws its two strokes.
            assertEquals(2, strokes(a).first)
        } finally { f.set(repo, all) }
    }

    @Test fun typingCountsRightCharsEachSubmit() {
        val a = launch(WriteTypeActivity::class.java)
        val text = a.findViewById<TextView>(R.id.content).text.toString()
        assertTrue(HomeModel.getDatas().any { it.title2 == text })
        fun submit(typed: String): List<String> {
            a.findViewById<EditText>(R.id.edittext).setText(typed)
            a.findViewById<View>(R.id.commit).performClick()
            // n must be the whole text of one of these TextViews.
            return texts(ShadowDialog.getLatestDialog().window!!.decorView)
        }
        // For a text abcd, typing a错cd多 has one wrong and one extra character, so the dialog must
        // show 3; substring(2) needs a text at least two characters long.
        val n = "${text.length - 1}"
        assertTrue(n in submit(text[0] + "错" + text.substring(2) + "多"))
        val d = ShadowDialog.getLatestDialog()
        fun find(v: View): View? = if (v is TextView && v.text == "确定") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(d.window!!.decorView)!!.performClick()
        assertFalse(d.isShowing)
        assertTrue(n in submit(text.dropLast(1)))
        ShadowDialog.getLatestDialog().cancel()
        // After a cancel instead of 确定, the count is still the length minus one, so nothing
        // carries over between submits.
        assertTrue(n in submit(text.dropLast(1)))
    }
}
