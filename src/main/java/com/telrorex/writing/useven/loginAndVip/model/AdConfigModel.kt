package com.telrorex.writing.useven.loginAndVip.model

/** Answer of api/queryConfigByKey. */
class AdConfigModel(
    val code: Int = 0,
    val msg: String = "",
    val obj: Map<String, String>? = null,
    val closeAd: Int = 0,
    val vacation: Int = 0
)
