/*
 * Converts RxHttp responses into PolicyInfoModel through SimpleParser's default parsing.
 */
package com.telrorex.writing.useven.activity

import com.telrorex.writing.useven.loginAndVip.model.PolicyInfoModel
import rxhttp.wrapper.parse.SimpleParser

class PolicyInfoParser : SimpleParser<PolicyInfoModel>()
