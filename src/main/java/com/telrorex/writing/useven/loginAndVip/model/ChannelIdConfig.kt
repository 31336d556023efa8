/*
 * Maps the build's channel string resource to a numeric channel id. getValue returns null when
 * that string is not one of the map's keys. @JvmStatic lets Java callers use getValue as a static
 * method.
 */
package com.telrorex.writing.useven.loginAndVip.model

import com.telrorex.writing.useven.App
import com.telrorex.writing.useven.R

object ChannelIdConfig {
    private val values = hashMapOf(
        "huawei" to 8,  // 华为
        "vivo" to 9,    // vivo
        "xiaomi" to 11, // 小米
        "oppo" to 12,  // OPPO
        "tecent" to 13,    // 应用宝
        "wandoujia" to 14, // 豌豆荚
        "three" to 15,  //360
        "baidu" to 16,  //百度
        "meizu" to 17 // 魅族
    )

    @JvmStatic
    fun getValue(): Int? {
        return values[App.appContext().getString(R.string.channel)]
    }
}
