/*
 * Wraps TTAdSdk: initSdk starts it with the application context, and getTTAdManager serves the ad
 * loads in BaseActivity.
 */
package com.telrorex.writing.useven.base

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.telrorex.writing.useven.App

object AdManager {
    @JvmStatic
    fun initSdk(callback: TTAdSdk.InitCallback) = TTAdSdk.init(App.appContext(), callback)

    @JvmStatic
    fun getTTAdManager(): TTAdManager = TTAdSdk.getAdManager()
}
