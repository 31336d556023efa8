/*
 * Discards the value returned by the page's setVipContent script call.
 */
package com.telrorex.writing.useven.activity

import android.webkit.ValueCallback

object SetVipContentResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
    }

}
