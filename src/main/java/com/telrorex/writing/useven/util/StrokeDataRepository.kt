/*
 * Parses the stroke JSON asset once into a map keyed by character and serves lookups from that
 * map.
 */
package com.telrorex.writing.useven.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrorex.writing.useven.App

/** Outline paths (SVG, 1024 box, y up) and centre lines of each stroke, in stroke order. */
class StrokeBean(val strokes: List<String>, val medians: List<List<List<Int>>>)

/** Stroke data of the practice characters, from the npm package hanzi-writer-data. */
class StrokeDataRepository private constructor() {
    private var beans: Map<String, StrokeBean>? = null

    /**
     * Synchronized with a null check, so concurrent callers parse the file only once and later
     * calls return at once.
     */
    @Synchronized
    fun load() {
        if (beans == null) beans = Gson().fromJson(AssetUtils.readAsset(App.appContext(), "json/strokes.json"),
            object : TypeToken<HashMap<String, StrokeBean>>() {}.type)
    }

    /**
     * Calling load first makes lookups work whether or not the background load has finished; a
     * character missing from the file gives null.
     */
    fun findBean(character: String): StrokeBean? {
        load()
        return beans!![character]
    }

    companion object {
        private val instance = StrokeDataRepository()

        @JvmStatic
        fun getInstance() = instance
    }
}
