/*
 * Keeps one boolean in the private "ad_settings" preferences; a value never written reads as true,
 * and setNoticeState saves through apply, which writes to disk in the background.
 */
package com.telrorex.writing.useven.base

import android.content.Context
import com.telrorex.writing.useven.App

/**
 * Keeps the 个性化推荐 (personalised ads) choice of the mine tab; on until switched off.
 */
object TTAdManagerHolder {
    private const val PREFS = "ad_settings"
    private const val KEY_NOTICE = "personal_notice"

    private fun prefs() = App.appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getNoticeState(): Boolean = prefs().getBoolean(KEY_NOTICE, true)

    @JvmStatic
    fun setNoticeState(on: Boolean) = prefs().edit().putBoolean(KEY_NOTICE, on).apply()
}
