/*
 * Shows a three-column grid of pinyin items, chosen by the title passed in the intent. For a
 * tapped item it plays that item's comma-separated pinyins as a chain of MP3 assets. Tapping the
 * first item plays at once. Any other tap stores the position and shows an interstitial ad, and
 * onAdClosed then starts playback. Only one MediaPlayer is kept: each step releases the previous
 * one, and the completion listener advances playIndex. When the chain ends or a step fails, the
 * grid's highlight is cleared with -1.
 */
package com.telrorex.writing.useven.activity

import android.content.Context
import android.media.MediaPlayer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.adapter.PinyinAdapter
import com.telrorex.writing.useven.base.BaseActivity
import com.telrorex.writing.useven.util.CharacterListProvider
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class PinyinActivity : BaseActivity() {

    companion object {
        /**
         * With a null context nothing starts. The title becomes both the top bar text and the key
         * that chooses the item list.
         */
        fun start(context: Context?, title: String) {
            context?.startActivity<PinyinActivity>("paramsTitle" to title)
        }
    }

    private var mediaPlayer: MediaPlayer? = null
    private var playIndex = 0
    private var adapter: PinyinAdapter? = null
    private val pinyinList = arrayListOf<String>()

    override fun getLayoutId(): Int  = R.layout.activity_pinyin

    private val topBar get() = findViewById<QMUITopBarLayout>(R.id.topBar)
    private val recycler_pinyin get() = findViewById<RecyclerView>(R.id.recycler_pinyin)
    private val container get() = findViewById<FrameLayout>(R.id.container)

    /**
     * Two titles pick dedicated lists. Any other title, including a missing extra (null), falls
     * back to the default items.
     */
    private fun loadItems(paramsTitle: String?) =
            when (paramsTitle) {
                "学习韵母" -> CharacterListProvider.getFinalsItems()
                "汉字认读" -> CharacterListProvider.getCharacterItems()
                else -> CharacterListProvider.getDefaultItems()
            }

    /**
     * selectedIndex is only the grid position to highlight; the file played is
     * pinyinList[playIndex]. For example, pinyins "a,o" play pinyin/a.MP3 and then pinyin/o.MP3.
     * playIndex then reaches 2, which equals the list size, so the highlight is cleared.
     */
    private fun playAudio(selectedIndex: Int) {
        try {
            // 重置媒体播放器
            releaseMediaPlayer()
            mediaPlayer = MediaPlayer()
            val assetPath = "pinyin/${pinyinList[playIndex]}.MP3"

            println("play: $assetPath")
            val afd = assets.openFd(assetPath)

            // 将音频文件设置为数据源
            mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            afd.close()

            // 准备并播放音频
            mediaPlayer?.setOnPreparedListener { adapter?.setSelectedItem(selectedIndex) }
            // On completion, playAudio is called again for the next pinyin, and its first step
            // releases this finished player.
            mediaPlayer?.setOnCompletionListener {
                playIndex++
                if (playIndex < pinyinList.size) {
                    playAudio(selectedIndex)
                } else {
                    adapter?.setSelectedItem(-1)
                }
            }
            mediaPlayer?.isLooping = false
            mediaPlayer?.prepare()
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
            // The failed player may be unprepared, where stop() throws, so it is only released.
            mediaPlayer?.release()
            mediaPlayer = null
            adapter?.setSelectedItem(-1)
        }
    }

    /**
     * A null player is left alone. Otherwise the player is stopped, reset and released, and the
     * field is cleared so later calls start fresh.
     */
    private fun releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * -1 means no tap is waiting, and onAdClosed consumes the position once.
     */
    private var selectedPosition = -1
    override fun onAdClosed() {
        super.onAdClosed()
        if (selectedPosition == -1)
            return
        // Playback starts from the UI message queue. The tapped item's pinyins are split on commas
        // into pinyinList and played from the first one.
        topBar.post {
            playIndex = 0
            pinyinList.clear()
            pinyinList.addAll(adapter!!.getItem(selectedPosition).pinyins.split(","))
            playAudio(selectedPosition)
            selectedPosition = -1
        }
    }

    override fun init() {
        // Inside apply, this is the title extra, which may be null.
        intent.getStringExtra("paramsTitle").apply {
            topBar.setTitle(this)
            topBar.addLeftImageButton(R.mipmap.icon_back_black, R.id.top_bar_left_image)
                    .setOnClickListener {
                        finish()
                    }

            adapter = PinyinAdapter(loadItems(this)).apply {
                setOnItemClickListener { _, _, position ->
                    selectedPosition = position
                    // Position 0 skips the ad and calls onAdClosed directly, so its audio plays
                    // immediately.
                    if (position == 0) {
                        onAdClosed()
                    } else {
                        showInterstitialAd()
                    }
                }
            }
        }
        recycler_pinyin.layoutManager = GridLayoutManager(this, 3)
        recycler_pinyin.adapter = adapter
        (recycler_pinyin.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        showBannerAd(container)
    }

    /**
     * Leaving the screen stops and frees any audio that is playing, and the chain does not resume
     * afterwards.
     */
    override fun onPause() {
        super.onPause()

        releaseMediaPlayer()
    }
}
