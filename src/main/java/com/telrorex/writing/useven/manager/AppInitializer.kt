/*
 * A single, eagerly created instance whose initialize copies AppConfig.serverUrl into
 * RxHttp.baseUrl; App.onCreate calls it when the process starts.
 */
package com.telrorex.writing.useven.manager

import com.telrorex.writing.useven.base.AppConfig
import rxhttp.wrapper.param.RxHttp

class AppInitializer private constructor() {
    fun initialize() {
        RxHttp.baseUrl = AppConfig.serverUrl
    }

    companion object {
        private val instance = AppInitializer()

        @JvmStatic
        fun getInstance() = instance
    }
}
