/*
 * Wraps a policy info reply with code, message and a page object. Its toString embeds obj's own
 * toString output.
 */
package com.telrorex.writing.useven.loginAndVip.model

class PolicyInfoModel {
    var code: Int = 0
    var msg: String = ""
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()
    override fun toString(): String {
        return "PolicyInfoModel(code=" + code + ", msg='" + msg + "', obj=" + obj + ")"
    }
}
