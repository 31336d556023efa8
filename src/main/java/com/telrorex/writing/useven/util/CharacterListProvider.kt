/*
 * Builds fixed character lists, and PinyinModel items from PinyinData, with every item using the
 * same icon.
 */
package com.telrorex.writing.useven.util

import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.entity.PinyinModel

object CharacterListProvider {
    @JvmStatic
    fun getCharacters(): List<String> = listOf("一", "二", "三", "十", "人", "大", "小", "口", "上", "下")

    /**
     * Minutes and seconds, e.g. 125000 ms gives "02:05".
     */
    @JvmStatic
    fun formatTime(ms: Long) = "%02d:%02d".format(ms / 60000, ms / 1000 % 60)

    /** Each plain vowel with its four toned forms. */
    @JvmStatic
    fun getPhoneticCharacters(): Map<String, Array<String>> =
        "aoeiuü".associate { "$it" to PinyinData.tones("$it") }

    // pinyins: the clip names an item plays in order ('ü' written 'v').
    private fun items(names: List<String>) = names.map { PinyinModel(it, R.mipmap.icon_pinyin_item) }

    /**
     * Each initial gets a single clip name, such as "zh".
     */
    @JvmStatic
    fun getDefaultItems() = items(PinyinData.getInitials().asList())

    /**
     * Each final yields four clip names with the tone number appended, e.g. "ü" becomes
     * "v1,v2,v3,v4".
     */
    @JvmStatic
    fun getFinalsItems() = items(PinyinData.getFinals().map { f -> (1..4).joinToString(",") { "${f.replace('ü', 'v')}$it" } })

    /** A character's initial, toned final, then the whole syllable. */
    @JvmStatic
    fun getCharacterItems() = items("r,en2,ren2 d,a4,da4 k,ou3,kou3 sh,ang4,shang4 m,a3,ma3 t,u3,tu3".split(" "))
}
