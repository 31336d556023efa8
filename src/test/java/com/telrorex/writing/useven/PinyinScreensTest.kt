/*
 * Robolectric tests of the pinyin screens that check what each tap plays by reading the data
 * source of every media player created. setUp names each asset clip by its start offset in the
 * package and records each new player, so clips(...) builds the same names from the asset files
 * for comparison. item first lays the list out at 3000 by 3000 px so the wanted row has a bound
 * holder. tap clicks that row and idles the looper for 10 ms.
 */
package com.telrorex.writing.useven

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrorex.writing.useven.activity.*
import com.telrorex.writing.useven.adapter.PinyinAdapter
import com.telrorex.writing.useven.adapter.SecondListAdapter
import com.telrorex.writing.useven.base.AppConfig
import com.telrorex.writing.useven.entity.PinyinModel
import com.telrorex.writing.useven.view.TipsDialog
import org.json.JSONArray
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The pinyin list, the quiz, the sound grid, spelling, and the whole syllables and finals. */
@RunWith(RobolectricTestRunner::class)
class PinyinScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val players = mutableListOf<ShadowMediaPlayer>()

    @Before fun setUp() {
        AppConfig.adClosed = true
        // A clip's data source is its offset in the package, so clips can be told apart.
        DataSource.setFileDescriptorTransform { _, off -> "$off" }
        // Every clip reports 1000 ms, so idling 1100 ms lets one clip end and the next one start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // As on a device, a call in a wrong state (stop() before prepare) throws.
        ShadowMediaPlayer.setCreateListener { _, s -> s.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT; players += s }
    }

    private fun played() = players.mapNotNull { it.dataSource }
    private fun clips(vararg n: String) = n.map { c -> DataSource.toDataSource(app.assets.openFd("pinyin/$c.MP3").use { "${it.startOffset}" }) }
    private fun idle(ms: Long = 10) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun item(rv: RecyclerView, i: Int): View {
        val s = View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY)
        rv.measure(s, s); rv.layout(0, 0, 3000, 3000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }
    private fun tap(rv: RecyclerView, i: Int) { item(rv, i).performClick(); idle() }
    private fun texts(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { (item(rv, it) as TextView).text.toString() }

    @Test fun gridOfJsonCharactersOpensQuiz() {
        val a = launch(LearnChineseActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rv_list)
        val json = JSONArray(app.assets.open("json/chinese_pinyin.json").reader().readText())
        assertTrue(settle { rv.adapter!!.itemCount > 0 })
        // The grid must list the chinese field of every entry in the JSON asset, in file order.
        assertEquals((0 until json.length()).map { json.getJSONObject(it).getString("chinese") }, texts(rv))
        tap(rv, 0)
        var i: Intent? = null
        assertTrue(settle { started(a)?.also { i = it } != null })
        assertEquals(TestChineseActivity::class.java.name, i!!.component!!.className)
        assertEquals(0, i!!.getIntExtra("position", -1))
    }

    @Test fun quizPicksNextAndLast() {
        // Position 6 opens on 五 with its four tones as choices. Each dialog check joins the result
        // text with the right pinyin.
        val a = launch(TestChineseActivity::class.java, Intent().putExtra("position", 6))
        val rv = a.findViewById<RecyclerView>(R.id.rv_list)
        val ch = a.findViewById<TextView>(R.id.tv_text)
        assertTrue(settle { ch.text.toString() == "五" })
        assertEquals(listOf("wū", "wú", "wǔ", "wù"), texts(rv))
        fun pick(i: Int, result: String, right: String, button: Int) {
            tap(rv, i)
            val d = ShadowDialog.getLatestDialog() as TipsDialog
            assertEquals(result + right, d.findViewById<TextView>(R.id.tv_result).text.toString() + d.findViewById<TextView>(R.id.tv_pinyin).text)
            d.findViewById<View>(button).performClick(); idle()
            assertFalse(d.isShowing)
        }
        pick(2, "回答正确", "wǔ", R.id.btn_retry)
        // Retry keeps the same item and leaves the correct-pinyin line empty.
        assertEquals("", a.findViewById<TextView>(R.id.tv_correct_pinyin).text.toString())
        pick(0, "回答错误", "wǔ", R.id.btn_next)
        assertEquals("女", ch.text.toString())
        // Next moves to 女, whose tone choices are spelled with ü.
        assertEquals(listOf("nǖ", "nǘ", "nǚ", "nǜ"), texts(rv))
        pick(1, "回答错误", "nǚ", R.id.btn_next)
        // Next on the last item shows a toast instead of moving on.
        assertEquals("已是最后一题了~", ShadowToast.getTextOfLatestToast())
        // Still on the last item: a pick gets its answer.
        pick(2, "回答正确", "nǚ", R.id.btn_retry)
    }

    @Test fun soundGridPlaysClipsInOrder() {
        fun grid(t: String) = launch(PinyinActivity::class.java, Intent().putExtra("paramsTitle", t)).findViewById<RecyclerView>(R.id.recycler_pinyin)
        fun first(t: String) = (grid(t).adapter as PinyinAdapter).data[0].pinyins
        // An item's pinyins is one comma-separated string. The finals grid starts with the four
        // tones of a, and the initials grid starts with b alone.
        assertEquals(listOf("a1,a2,a3,a4", "b"), listOf(first("学习韵母"), first("学习声母")))
        val rv = grid("汉字认读")
        fun lit(i: Int) = (item(rv, i).background as ColorDrawable).color != Color.TRANSPARENT
        // A tap plays the cell's first clip at once and lights the cell. Over the next three
        // seconds the other two clips follow and the light goes out.
        tap(rv, 1)
        assertEquals(clips("d"), played())
        assertTrue(lit(1))
        repeat(3) { idle(1100) }
        assertEquals(clips("d", "a4", "da4"), played())
        assertFalse(lit(1))
        (rv.adapter as PinyinAdapter).setList(listOf(PinyinModel("a1,zz,a2", 0)))
        // With zz in the middle of the swapped-in list, only a1 plays and the cell is unlit after
        // three seconds; a second tap starts again from a1.
        players.clear()
        tap(rv, 0)
        repeat(3) { idle(1100) }
        assertEquals(clips("a1"), played())
        assertFalse(lit(0))
        tap(rv, 0)
        assertEquals(clips("a1", "a1"), played())
    }

    @Test fun spellingPairsAndTones() {
        val a = launch(DuyinStyle1Activity::class.java)
        val (ini, fin, tone) = listOf(R.id.list, R.id.list2, R.id.list3).map { a.findViewById<RecyclerView>(it) }
        // Each tap plays its own clip: the initial n, then the first tone of ü, then the chosen
        // syllable. Picking another initial empties the tone list.
        tap(ini, 6); tap(fin, 5)
        assertEquals(listOf("nǖ", "nǘ", "nǚ", "nǜ"), texts(tone))
        tap(tone, 2)
        tap(ini, 0)
        assertEquals(0, tone.adapter!!.itemCount)
        assertEquals(clips("n", "v1", "nv3", "b"), played())
        // A stale tone of b+ü, which has no clip.
        (tone.adapter as SecondListAdapter).setItems(arrayOf("bǖ"))
        tap(tone, 0)
        // No clip plays for this tone. A dialog with the failure text appears instead, and the
        // initial list still plays afterwards.
        assertEquals(4, played().size)
        val found = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, "获取读音失败", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, found.size)
        tap(ini, 1)
        assertEquals(clips("n", "v1", "nv3", "b", "p"), played())
    }

    @Test fun groupsSwapTonesAndPlay() {
        // Type 0 opens the whole syllables and type 1 the finals. Each screen pairs a group list
        // with a tone list for the chosen group.
        fun open(t: Int) = launch(ZhengtiActivity::class.java, Intent().putExtra("type", t)).let { a -> listOf(R.id.list, R.id.list2).map { a.findViewById<RecyclerView>(it) } }
        val (g, t) = open(0)
        assertEquals(listOf("zhi", "chi", "shi", "ri"), texts(g).take(4))
        assertEquals(listOf("zhī", "zhí", "zhǐ", "zhì"), texts(t))
        tap(g, 3)
        assertEquals(listOf("rī", "rí", "rǐ", "rì"), texts(t))
        tap(t, 3)
        val (g1, t1) = open(1)
        assertEquals(listOf("a", "o", "e") to listOf("ā", "á", "ǎ", "à"), texts(g1).take(3) to texts(t1))
        tap(g1, 5)
        assertEquals(listOf("ǖ", "ǘ", "ǚ", "ǜ"), texts(t1))
        tap(t1, 1)
        // Both screens add to the same players list, so their clips appear in tap order.
        assertEquals(clips("ri1", "ri4", "v1", "v2"), played())
    }
}
