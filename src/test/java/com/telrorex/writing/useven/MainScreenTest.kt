/*
 * Robolectric tests of the main screen, covering its three tabs and pager, the home entries, the
 * mine page with its notice switch and links, and the pages PrivacyActivity loads. Ads are turned
 * off before each test. main launches only when a test first uses it. page(i) finds a fragment by
 * its class, in the tab order home, video, mine, not by its index in the fragment manager.
 */
package com.telrorex.writing.useven

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.telrorex.backend.BackendServer
import com.telrorex.writing.useven.activity.*
import com.telrorex.writing.useven.base.AppConfig
import com.telrorex.writing.useven.base.TTAdManagerHolder
import com.telrorex.writing.useven.fragment.*
import com.telrorex.writing.useven.loginAndVip.ui.MineFragment
import com.telrorex.writing.useven.manager.AppInitializer
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    val main by lazy { launch(MainActivity::class.java) }
    val pager get() = main.findViewById<ViewPager>(R.id.pager)
    val tabs get() = main.findViewById<QMUITabSegment>(R.id.tabSegment)
    fun MainActivity.page(i: Int) = supportFragmentManager.fragments.first { it.javaClass == listOf(HomeFragment::class.java, VideoFragment::class.java, MineFragment::class.java)[i] }

    @Before fun up() { AppConfig.adClosed = true }

    fun swipe(x0: Float, x1: Float) {
        val t = SystemClock.uptimeMillis()
        // Twelve events at 10 ms steps: action 0 (down) first, 1 (up) last and 2 (move) between. x
        // reaches x1 at step 10 and stays there for the up, at a fixed y of 400.
        for (k in 0..11) main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * k, if (k == 0) 0 else if (k == 11) 1 else 2, x0 + (x1 - x0) * minOf(k, 10) / 10, 400f, 0))
        settle(300)
    }

    @Test fun tabsShowTheirPagesAndThePagerDoesNotSwipe() {
        assertEquals(listOf("首页", "视频", "我的"), (0 until tabs.tabCount).map { tabs.getTab(it).text.toString() })
        for (i in listOf(1, 2, 0)) {
            tabs.selectTab(i); settle(100)
            assertEquals(i, pager.currentItem)
            // Only the chosen page may be both resumed and lined up with the pager's scroll
            // offset; each other page must fail one of these.
            assertTrue((0..2).all { (main.page(it).isResumed && main.page(it).view!!.left == pager.scrollX) == (it == i) })
        }
        val w = pager.width.toFloat()
        // A swipe from the left edge to near the right and back must leave the pager on page 0 and
        // the activity running.
        swipe(2f, w - 10); swipe(w - 10, 10f)
        assertEquals(0, pager.currentItem); assertFalse(main.isFinishing)
    }

    @Test fun homeEntriesStartTheirScreens() {
        val rv = main.page(0).view as RecyclerView
        listOf(Triple("拼音学习", LearnChineseActivity::class, null), Triple("学习声母", PinyinActivity::class, "学习声母"),
            Triple("学习韵母", PinyinActivity::class, "学习韵母"), Triple("汉字认读", PinyinActivity::class, "汉字认读"),
            Triple("拼音拼读", DuyinStyle1Activity::class, null), Triple("整体认读", ZhengtiActivity::class, 0),
            Triple("韵母", ZhengtiActivity::class, 1), Triple("笔顺练习", WriteChineseListActivity::class, null),
            Triple("看图识字", RecognizePicActivity::class, null), Triple("打字练习", WriteTypeActivity::class, null)
        ).forEachIndexed { i, (title, cls, extra) ->
            rv.scrollToPosition(i); settle(50)
            val item = rv.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(title, item.findViewById<TextView>(R.id.tv_title).text)
            item.performClick()
            val it = started(main)!!
            assertEquals(cls.java.name, it.component!!.className)
            // The values of all extras, in key-set order, must equal the single expected value, or
            // be empty when the entry takes no extra.
            assertEquals(listOfNotNull(extra), it.extras?.let { e -> e.keySet().map { e.get(it) } } ?: listOf<Any>())
        }
        assertEquals(10, rv.adapter!!.itemCount)
    }

    @Test fun mineSwitchAndRows() {
        tabs.selectTab(2); settle(100)
        val v = main.page(2).view!!
        val sw = v.findViewById<SwitchCompat>(R.id.sw_notice)
        assertTrue(sw.isChecked && TTAdManagerHolder.getNoticeState())
        sw.performClick()
        assertFalse(TTAdManagerHolder.getNoticeState())
        // A fresh MainActivity must show the switch off, so the state outlives the view that
        // changed it.
        assertFalse(launch(MainActivity::class.java).page(2).view!!.findViewById<SwitchCompat>(R.id.sw_notice).isChecked)
        sw.performClick()
        assertTrue(TTAdManagerHolder.getNoticeState())
        for ((id, type) in listOf(R.id.tv_privacy to 0, R.id.tv_agreement to 1, R.id.tv_vip to 2)) {
            v.findViewById<TextView>(id).performClick()
            val it = started(main)!!
            // Each row opens PrivacyActivity with its own int type: privacy 0, agreement 1 and vip
            // 2.
            assertEquals(PrivacyActivity::class.java.name to type, it.component!!.className to it.getIntExtra("type", -1))
        }
    }

    fun web(type: Int) = launch(PrivacyActivity::class.java, Intent().putExtra("type", type)).findViewById<WebView>(R.id.webView)

    fun policyUrl(server: String): String? {
        // Points the app at the given server and runs initialization again before it opens the
        // type-0 page. It then waits up to three seconds for a URL to load, and no dialog may be
        // showing at that point.
        AppConfig.serverUrl = server; AppInitializer.getInstance().initialize()
        val w = shadowOf(web(0))
        settle { w.lastLoadedUrl != null }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        return w.lastLoadedUrl
    }

    @Test fun privacyPolicyFromServerElseLocal() {
        val local = "file:///android_asset/privacy_policy.html"
        val ok = BackendServer.start(0)
        val cfg = File.createTempFile("cfg", ".json").apply { deleteOnExit(); writeText("""{"configs":{},"policies":{}}""") }
        val none = BackendServer.start(0, cfg.toPath())
        try {
            // A server with default data gives the page under m/privacy.html. A server whose
            // policies map is empty gives the bundled asset, and so does the same server once
            // stopped.
            assertEquals(ok.url + "m/privacy.html", policyUrl(ok.url))
            assertEquals(local, policyUrl(none.url))
            none.stop()
            assertEquals(local, policyUrl(none.url))
        } finally { ok.stop(); none.stop() }
    }

    @Test fun pagesRunTheirScriptsAfterLoad() {
        // Fires onPageFinished by hand and returns the name of the last script run, which is the
        // text before its first parenthesis.
        val js = { v: WebView -> shadowOf(v).webViewClient.onPageFinished(v, v.url); shadowOf(v).lastEvaluatedJavascript.substringBefore('(') }
        var w = web(2)
        assertEquals("file:///android_asset/vip.html", w.url)
        assertEquals("setNotice", js(w))
        TTAdManagerHolder.setNoticeState(false)
        // With notices off, the same vip page runs setVipContent instead of setNotice.
        assertEquals("setVipContent", js(w))
        w = web(1)
        assertEquals("file:///android_asset/user_agreement.html", w.url)
        assertEquals("textModify", js(w))
        for (f in listOf("privacy_policy", "user_agreement", "vip")) {
            val page = RuntimeEnvironment.getApplication().assets.open("$f.html").reader().readText()
            // Every bundled page must define each function the activity may call, and vip must
            // also define setVipContent.
            assertTrue(f, listOf("setCompany", "textModify", "setNotice").plus(if (f == "vip") listOf("setVipContent") else listOf()).all { "function $it(" in page })
        }
    }
}
