/*
 * Holds a code-login reply: code, message, description and a string payload.
 */
package com.telrorex.writing.useven.loginAndVip.model

class CodeLoginModel {

    var code = 0
    var msg = ""
    var desc = ""
    var obj: String = ""
}
