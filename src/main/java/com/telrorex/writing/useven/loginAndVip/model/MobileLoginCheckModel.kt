/*
 * Wraps a mobile login check reply: code, message and a non-null phone holder.
 */
package com.telrorex.writing.useven.loginAndVip.model

class MobileLoginCheckModel {
    var code: Int = 0
    var msg: String = ""
    var data: MobileLoginCheckDataModel = MobileLoginCheckDataModel()
}
