/*
 * Discards the value returned by the page's textModify script call.
 */
package com.telrorex.writing.useven.activity

import android.webkit.ValueCallback

object TextModifyResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
    }

}
