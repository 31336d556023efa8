/*
 * Reads pixel sizes from the display metrics; pxToDp divides by density, so 1080 px at density 3
 * is 360 dp.
 */
package com.telrorex.writing.useven.base

import android.content.Context

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(ctx: Context) = ctx.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(ctx: Context) = ctx.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidthDp(ctx: Context) = pxToDp(ctx, getScreenWidth(ctx))

    @JvmStatic
    fun pxToDp(ctx: Context, px: Int) = px / ctx.resources.displayMetrics.density
}
