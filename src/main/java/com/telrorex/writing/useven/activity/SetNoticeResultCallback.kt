/*
 * Discards the value returned by the page's setNotice script call.
 */
package com.telrorex.writing.useven.activity

import android.webkit.ValueCallback

object SetNoticeResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
    }

}
