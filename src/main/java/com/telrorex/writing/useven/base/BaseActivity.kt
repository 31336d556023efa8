/*
 * Base screen that adds an edge swipe to close, interstitial and banner ads, and a short error
 * tip. Ad timing rests on two process-wide timestamps in the companion: beginTime, set when the
 * first screen is created, and startTime, set when an interstitial loads. showInterstitialAd skips
 * the ad until adIntervalMillis has passed since both. Every interstitial path ends in onAdClosed,
 * so subclasses can put their next step there.
 */
package com.telrorex.writing.useven.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.telrorex.writing.useven.common.AppBaseActivity
import kotlin.math.abs

abstract class BaseActivity : AppBaseActivity() {
    /**
     * downX stays -1 when the touch did not start near the left edge, which turns off the swipe
     * check on release.
     */
    private var downX = -1f
    private var downY = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        if (beginTime == 0L) beginTime = System.currentTimeMillis()
        // This runs before super.onCreate because a window feature must be requested before
        // AppBaseActivity sets the content view.
        onPrepareLayout()
        super.onCreate(savedInstanceState)
    }

    /** Runs before the content view is set. */
    protected open fun onPrepareLayout() {
        if (!shouldShowTopBar()) supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    protected open fun shouldShowTopBar(): Boolean = true

    /** A swipe to the right that starts at the left edge finishes the screen. */
    protected open fun isSwipeBackEnabled(): Boolean = true

    /** Runs once an interstitial is closed, or at once when none is shown. */
    protected open fun onAdClosed() {}

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isSwipeBackEnabled()) {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                // The edge zone is 24 dp wide, e.g. 72 px at density 3.
                downX = if (ev.x < 24 * resources.displayMetrics.density) ev.x else -1f
                downY = ev.y
            } else if (ev.actionMasked == MotionEvent.ACTION_UP && downX >= 0) {
                val dx = ev.x - downX
                // A swipe counts only when it covers more than a third of the width and is mostly
                // sideways: on a 1080 px window, dx must exceed 360 and be more than twice the
                // vertical movement.
                if (dx > window.decorView.width / 3 && dx > 2 * abs(ev.y - downY)) {
                    // Passing the event on as a cancel lets child views drop their pressed state
                    // before the screen closes.
                    ev.action = MotionEvent.ACTION_CANCEL
                    super.dispatchTouchEvent(ev)
                    finish()
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun showInterstitialAd() {
        val now = System.currentTimeMillis()
        // With the two-minute default, a call made 90 s after the last ad, or 90 s after the first
        // screen opened, goes straight to onAdClosed.
        if (AppConfig.adClosed || now - startTime < adIntervalMillis || now - beginTime < adIntervalMillis) {
            onAdClosed()
            return
        }
        val slot = AdSlot.Builder().setCodeId(AppConfig.INTERSTITIAL_CODE_ID)
            .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(this), ScreenUtils.pxToDp(this, ScreenUtils.getScreenHeight(this)))
            .build()
        AdManager.getTTAdManager().createAdNative(this).loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) = onAdClosed()

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                // The interval counts from when the ad loads, not from when it is closed.
                startTime = System.currentTimeMillis()
                ad.setFullScreenVideoAdInteractionListener { onAdClosed() }
                ad.showFullScreenVideoAd(this@BaseActivity)
            }

            override fun onFullScreenVideoCached() {}
        })
    }

    fun showBannerAd(container: ViewGroup?) {
        if (container == null) return
        if (AppConfig.adClosed) {
            container.visibility = View.GONE
            return
        }
        val slot = AdSlot.Builder().setCodeId(AppConfig.BANNER_CODE_ID)
            .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(this), 60f).build()
        AdManager.getTTAdManager().createAdNative(this).loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                container.visibility = View.GONE
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // A null or empty list is handled like an error, which hides the container.
                val ad = ads?.firstOrNull() ?: return onError(0, null)
                // Old views are removed first, so repeated calls keep only one banner.
                container.removeAllViews()
                container.addView(ad.expressAdView)
                container.visibility = View.VISIBLE
                ad.render()
            }
        })
    }

    fun showErrorTip(view: View, msg: String) {
        val tip = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(msg).create()
        tip.show()
        view.postDelayed({ tip.dismiss() }, 1500)
    }

    companion object {
        @JvmField
        var adIntervalMillis = 2 * 60 * 1000L

        /** When the last interstitial was shown. */
        @JvmField
        var startTime = 0L

        /** When the first screen of this session opened; no interstitial before adIntervalMillis has passed. */
        @JvmField
        var beginTime = 0L
    }
}
