/*
 * Hosts the app's three tabs, each backed by a fragment in a pager that cannot be swiped. init
 * first builds the tab segment's tabs with shared styling and then attaches the pager, so tabs and
 * pages are paired by their order. It also starts loading stroke data through StrokeDataRepository
 * and places a banner ad in the container.
 */
package com.telrorex.writing.useven.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.adapter.TabPagerAdapter
import com.telrorex.writing.useven.base.BaseActivity
import com.telrorex.writing.useven.common.BaseFragment
import com.telrorex.writing.useven.fragment.HomeFragment
import com.telrorex.writing.useven.fragment.VideoFragment
import com.telrorex.writing.useven.loginAndVip.ui.MineFragment
import com.telrorex.writing.useven.util.StrokeDataRepository
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import android.widget.FrameLayout

class MainActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_main
    override fun isSwipeBackEnabled() = false

    private val pager get() = findViewById<QMUIViewPager>(R.id.pager)
    private val tabSegment get() = findViewById<QMUITabSegment>(R.id.tabSegment)
    private val container get() = findViewById<FrameLayout>(R.id.container)

    /**
     * The same builder is reused for every tab, so each call overwrites its drawables and text
     * before build. Settings made once in setupTabs carry over to all three tabs.
     */
    private fun createTab(builder: QMUITabBuilder, normalDrawableId: Int, selectedDrawableId: Int, title: String): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalDrawableId))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawableId))
        builder.setText(title)
        return builder.build(this)
    }

    private fun setupPager() {
        val pages = ArrayList<BaseFragment>()
        pages.add(HomeFragment())
        pages.add(VideoFragment())
        pages.add(MineFragment())
        // The page order here must match the order of the tabs added in setupTabs: home, video,
        // mine.
        pager.adapter = TabPagerAdapter(supportFragmentManager, pages)
        // A limit equal to the page count keeps every page's fragment alive while switching tabs,
        // instead of destroying the distant ones.
        pager.offscreenPageLimit = pages.size
        // Passing false keeps the tabs already built in setupTabs rather than taking titles from
        // the adapter.
        tabSegment.setupWithViewPager(pager, false)
    }

    private fun setupTabs() {
        pager.setSwipeable(false)
        // Tab text is 10sp in both states. The first colour is used for unselected tabs and the
        // second for the selected tab, and icons switch between the _nor and _sel drawables
        // without scaling or tinting.
        val textSize = QMUIDisplayHelper.sp2px(this, 10)
        val tabBuilder = tabSegment.tabBuilder()
        tabBuilder.setSelectedIconScale(1f)
        tabBuilder.setTextSize(textSize, textSize)
        tabBuilder.setColor(Color.parseColor("#B2B2B2"), Color.parseColor("#2C5CCB"))
        tabBuilder.setDynamicChangeIconColor(false)
        tabBuilder.skinChangeWithTintColor(false)
        tabSegment.addTab(createTab(tabBuilder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, "首页"))
        tabSegment.addTab(createTab(tabBuilder, R.mipmap.tab2_nor, R.mipmap.tab2_sel, "视频"))
        tabSegment.addTab(createTab(tabBuilder, R.mipmap.tab3_nor, R.mipmap.tab3_sel, "我的"))
        // Without this call the segment does not render the tabs just added.
        tabSegment.notifyDataChanged()
    }

    /**
     * The order matters: tabs must exist before setupPager links the segment to the pager.
     */
    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setupTabs()
        setupPager()

        StrokeDataRepository.getInstance().load()
        showBannerAd(container)
    }

}
