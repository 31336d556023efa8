/*
 * Shows six category tiles in a two-column grid, opens RecognizeListActivity for the tapped tile,
 * and shows a banner ad. A tap stores its index in selectedIndex. The first tile then calls
 * onAdClosed directly, while the others request an interstitial through showInterstitialAd.
 * onAdClosed is the only place that launches the list screen, and it passes that stored index.
 */
package com.telrorex.writing.useven.activity

import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.base.BaseActivity

class RecognizePicActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_recognize_pic

    /**
     * Holds -1 until a tile is tapped, and must be set before onAdClosed runs, since onAdClosed
     * forwards it.
     */
    private var selectedIndex = -1

    override fun onAdClosed() {
        super.onAdClosed()
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            RecognizeListActivity.start(this, selectedIndex)
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("看图识字")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.icon_back_black, R.id.top_bar_left_image)
            .setOnClickListener {
                finish()
            }

        // The order matters: each icon's index is the position that RecognizeListActivity maps to
        // a category.
        val pics = arrayListOf(R.mipmap.icon_vegetables,
            R.mipmap.icon_fruit,
            R.mipmap.icon_animal,
            R.mipmap.icon_planet,
            R.mipmap.icon_food,
            R.mipmap.icon_farm_animal)
        findViewById<RecyclerView>(R.id.rv_rg_list).layoutManager = GridLayoutManager(this, 2)
        val adapter = RecognizePicAdapter(pics, R.layout.item_recognize, pics)
        findViewById<RecyclerView>(R.id.rv_rg_list).adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            selectedIndex = position
            if (selectedIndex == 0) {
                onAdClosed()
            } else {
                showInterstitialAd()
            }
        }
        showBannerAd(findViewById<FrameLayout>(R.id.adContainer))
    }

}
