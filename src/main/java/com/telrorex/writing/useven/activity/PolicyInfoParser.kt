package com.telrorex.writing.useven.activity

import com.telrorex.writing.useven.loginAndVip.model.PolicyInfoModel
import m.f.j.c

class PolicyInfoParser : c<PolicyInfoModel>()
