/*
 * Holds process-wide ad ids and switches. adClosed stops every interstitial and banner in
 * BaseActivity, and serverUrl is copied into RxHttp.baseUrl once, at application start.
 */
package com.telrorex.writing.useven.base

object AppConfig {
    /**
     * These code ids select which ad slot BaseActivity requests.
     */
    const val BANNER_CODE_ID = "956000001"
    const val INTERSTITIAL_CODE_ID = "956000002"

    @JvmField
    var configEnabled = true

    @JvmField
    var adClosed = false

    @JvmField
    var vacation = 0

    /** The backend's base address; the system property useven.server overrides it. */
    @JvmField
    var serverUrl: String = System.getProperty("useven.server", "http://203.0.113.10/")

    @JvmStatic
    var appName: String? = null

    @JvmStatic
    var huawei: String? = null

    @JvmStatic
    var vivo: String? = null

    @JvmStatic
    var xiaomi: String? = null

    @JvmStatic
    var oppo: String? = null

    @JvmStatic
    fun getConfigKey() = "useven_writing"

    @JvmStatic
    fun getSplashCodeId() = "956000000"
}
