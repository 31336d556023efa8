// Stand-in for rxhttp's rxhttp.wrapper.parse.SimpleParser: T comes from the generic superclass
// (class P : SimpleParser<Model>()) or the given type; the JSON body is read by Gson.
package rxhttp.wrapper.parse

import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class SimpleParser<T>(type: Type? = null) {
    private val type: Type = type ?: (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    /**
     * Takes the body text, not the OkHttp Response that rxhttp passes.
     */
    open fun onParse(body: String): T = Gson().fromJson(body, type)
}
