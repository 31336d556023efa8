/*
 * Robolectric tests that run the launcher screen against a local HTTP server and check what it
 * leaves in AppConfig and BaseActivity before it opens MainActivity. Each case first resets those
 * globals to false, 9 and 1, so a value that keeps its reset value shows that the config answer
 * did not set it.
 */
package com.telrorex.writing.useven

import com.sun.net.httpserver.HttpServer
import com.telrorex.backend.BackendServer
import com.telrorex.writing.useven.activity.LauncherActivity
import com.telrorex.writing.useven.activity.MainActivity
import com.telrorex.writing.useven.base.AppConfig
import com.telrorex.writing.useven.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Before
    fun reset() {
        AppConfig.adClosed = false; AppConfig.vacation = 9; BaseActivity.adIntervalMillis = 1
    }

    private fun toMain() {
        val a = launch(LauncherActivity::class.java)
        var next: String? = null
        // Polls the looper for up to eight seconds until the launcher starts another screen, then
        // records its class, which must be MainActivity.
        settle(8000) { started(a)?.also { next = it.component!!.className } != null }
        assertEquals(MainActivity::class.java.name, next)
    }

    @Test
    fun configBranches() {
        // answer of api/queryConfigByKey -> "adClosed vacation adIntervalMillis" (before: false 9 1)
        mapOf(
            """"vacation":0,"obj":{"status":"1"}""" to "false 0 120000",
            """"vacation":1,"obj":{"status":"1"}""" to "false 1 60000",
            """"vacation":2,"obj":{"status":"1"}""" to "false 2 30000",
            """"vacation":3,"obj":{"status":"1"}""" to "false 3 1",
            """"vacation":2,"obj":{"status":"0","huawei":"2.5"}""" to "true 0 120000",
            """"vacation":2,"obj":{"status":"0","vivo":"2.5","huawei":"1.0"}""" to "false 0 120000",
            """"closeAd":1,"vacation":1,"obj":{"status":"1"}""" to "true 1 60000",
            """"closeAd":1,"vacation":1""" to "true 9 1",
        ).forEach { (answer, expected) ->
            reset()
            val f = File.createTempFile("config", ".json").apply { deleteOnExit() }
            // The answer is written as the body of the entry under this build's config key, next
            // to an empty policies object.
            f.writeText("""{"configs":{"${AppConfig.getConfigKey()}":{$answer}},"policies":{}}""")
            val server = BackendServer.start(0, f.toPath())
            AppConfig.serverUrl = server.url
            try { toMain() } finally { server.stop() }
            // Here the answer is only the failure message; expected and actual are the last two
            // arguments. The last row has no obj, so vacation and the interval keep the reset
            // values 9 and 1.
            assertEquals(answer, expected, "${AppConfig.adClosed} ${AppConfig.vacation} ${BaseActivity.adIntervalMillis}")
        }
    }

    @Test
    fun serverDownRetriesTwiceThenAdNoFillOpensMain() {
        var calls = 0
        val down = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every request gets a 503 with no body, so a count of three means one first try and two
        // retries.
        down.createContext("/") { calls++; it.sendResponseHeaders(503, -1); it.close() }
        down.start()
        AppConfig.serverUrl = "http://127.0.0.1:${down.address.port}/"
        try { toMain() } finally { down.stop(0) }
        assertEquals(3, calls)
        // After the failed tries all three reset values are unchanged.
        assertEquals("false 9 1", "${AppConfig.adClosed} ${AppConfig.vacation} ${BaseActivity.adIntervalMillis}")
    }
}
