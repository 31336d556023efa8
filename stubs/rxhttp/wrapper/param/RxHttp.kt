// Stand-in for rxhttp (com.github.liujingxing.rxhttp): RxHttp.postForm(url) -> RxHttpFormParam, a real form POST
// to baseUrl + url whose JSON answer Gson reads, as an RxJava 3 Observable working on Schedulers.io().
package rxhttp.wrapper.param

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import rxhttp.wrapper.parse.SimpleParser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object RxHttp {
    @JvmStatic
    var baseUrl = ""

    /**
     * baseUrl is always prepended, even to a url starting with http, which rxhttp itself would
     * leave as it is.
     */
    @JvmStatic
    fun postForm(url: String) = RxHttpFormParam(baseUrl + url)
}

class RxHttpFormParam(private val url: String) {
    private val params = LinkedHashMap<String, Any?>()

    fun add(key: String, value: Any?) = apply { params[key] = value }

    fun <T : Any> asClass(cls: Class<T>): Observable<T> = asParser(SimpleParser(cls))

    fun <T : Any> asParser(parser: SimpleParser<T>): Observable<T> = Observable.fromCallable<T> {
        val body = params.entries.joinToString("&") { (k, v) ->
            URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v?.toString() ?: "", "UTF-8")
        }
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
        try {
            conn.outputStream.use { it.write(body.toByteArray()) }
            if (conn.responseCode !in 200..299) throw IOException("HTTP ${conn.responseCode} for $url")
            parser.onParse(conn.inputStream.use { String(it.readBytes(), Charsets.UTF_8) })
        } finally {
            conn.disconnect()
        }
    }.subscribeOn(Schedulers.io())
}
