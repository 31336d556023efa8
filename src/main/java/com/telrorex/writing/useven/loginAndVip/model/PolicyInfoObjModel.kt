/*
 * Holds a policy page's id and URL. toString prints only the URL.
 */
package com.telrorex.writing.useven.loginAndVip.model

class PolicyInfoObjModel {
    var id: Int = 0
    var pageUrl:String=""
    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
