/*
 * Discards the value returned by the page's setCompany script call.
 */
package com.telrorex.writing.useven.activity

import android.webkit.ValueCallback

object SetCompanyResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
    }

}
