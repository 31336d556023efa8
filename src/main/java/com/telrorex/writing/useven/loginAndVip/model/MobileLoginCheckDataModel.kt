/*
 * Holds the phone number inside a mobile login check reply.
 */
package com.telrorex.writing.useven.loginAndVip.model

class MobileLoginCheckDataModel {
    var phone: String = ""
}
