/*
 * One Robolectric test drives the video tab and the player screen from end to end. The list opens
 * SimplePlayerActivity with a title and an asset URI. The screen's own play button, seek bar and
 * footer are then checked against the ExoPlayer state at each step.
 */
package com.telrorex.writing.useven

import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.telrorex.writing.useven.activity.MainActivity
import com.telrorex.writing.useven.activity.SimplePlayerActivity
import com.telrorex.writing.useven.base.AppConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    @Test
    fun tabOpensPlayerThatPlaysPausesRestartsAndHidesFooter() {
        AppConfig.adClosed = true
        val main = launch(MainActivity::class.java)
        main.findViewById<QMUITabSegment>(R.id.tabSegment)!!.selectTab(1)
        settle(300)
        val rv = main.findViewById<RecyclerView>(R.id.rv_video)!!
        // The list's children are read directly, so both items must be laid out within the 300 ms
        // settle.
        assertEquals(listOf("小星星", "两只老虎"), (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() })
        rv.getChildAt(0).performClick()
        val intent = started(main)!!
        assertEquals(SimplePlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("小星星 asset:///video/xiaoxingxing.mp4", "${intent.getStringExtra("title")} ${intent.getStringExtra("rawId")}")

        val p = launch(SimplePlayerActivity::class.java, intent)
        val player = p.findViewById<StyledPlayerView>(R.id.exo_view)!!.player!!
        val btn = p.findViewById<ImageButton>(R.id.exo_play1)!!
        val footer = p.findViewById<View>(R.id.ll_footer)!!
        val bar = p.findViewById<SeekBar>(R.id.exo_progress1)!!
        // icon reads which drawable resource the button shows, and state waits up to ten seconds
        // for a given playback state.
        val icon = { shadowOf(btn.drawable).createdFromResId }
        val state = { s: Int -> assertTrue(settle(10000) { player.playbackState == s }) }
        state(Player.STATE_READY)
        // For this two-second clip the label reads 00:02 and the bar's max is 2.
        assertEquals("00:02 2", "${p.findViewById<TextView>(R.id.exo_duration1)!!.text} ${bar.max}")
        assertEquals(R.drawable.ic_player_pause, icon())
        btn.performClick()
        settle(100)
        val at = player.currentPosition
        settle(300)
        // While paused the position must not move over 300 ms, and the icon must switch to start.
        assertEquals(listOf(false, at, R.drawable.ic_player_start), listOf(player.isPlaying, player.currentPosition, icon()))
        btn.performClick()
        assertTrue(player.isPlaying && icon() == R.drawable.ic_player_pause)
        state(Player.STATE_ENDED)
        assertEquals(R.drawable.ic_player_start, icon())
        btn.performClick()
        // A press after the end restarts from position 0 and shows pause at once.
        assertEquals(listOf(0L, R.drawable.ic_player_pause), listOf(player.currentPosition, icon()))
        state(Player.STATE_READY)
        assertTrue(player.isPlaying && footer.isShown)
        // after the end a drag on the seek bar plays from there; pause then play resumes there, not from 0
        state(Player.STATE_ENDED)
        // A down and an up at half the bar's width seek to the middle. After pause and play the
        // position must be 900 ms or more, not back at 0.
        for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, bar.width / 2f, 5f, 0))
        state(Player.STATE_READY)
        btn.performClick()
        btn.performClick()
        assertTrue(player.currentPosition >= 900)

        val idle = { ms: Long -> shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms)); footer.visibility }
        // After 6.1 s with no touch, the footer is hidden.
        assertEquals(View.GONE, idle(6100))
        val t = SystemClock.uptimeMillis()
        p.findViewById<View>(R.id.exo_view)!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // A touch shows the footer again. It is still visible after 5.9 s and gone 200 ms later,
        // so the hide delay falls between 5.9 and 6.1 s.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(idle(5900), idle(200)))
    }
}
