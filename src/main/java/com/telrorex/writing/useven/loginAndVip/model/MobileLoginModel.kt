/*
 * Holds a mobile login result: token, prefetch flag, message and number.
 */
package com.telrorex.writing.useven.loginAndVip.model

class MobileLoginModel {

    var token: String = ""
    var isPrefetchResult: Boolean = false
    var msg: String = ""
    var mobile: String = ""
}
