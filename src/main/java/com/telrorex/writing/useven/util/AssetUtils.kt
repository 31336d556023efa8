/*
 * Reads a whole asset as UTF-8 text and closes the stream; a missing path throws.
 */
package com.telrorex.writing.useven.util

import android.content.Context

object AssetUtils {
    @JvmStatic
    fun readAsset(context: Context, path: String): String =
        context.assets.open(path).bufferedReader().use { it.readText() }
}
