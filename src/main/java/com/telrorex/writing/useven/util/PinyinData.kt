/*
 * Holds the pinyin initials, finals and whole-syllable lists as space-separated words, and derives
 * tone-marked rows from them with tones.
 */
package com.telrorex.writing.useven.util

object PinyinData {
    private val marks = mapOf('a' to "āáǎà", 'o' to "ōóǒò", 'e' to "ēéěè", 'i' to "īíǐì", 'u' to "ūúǔù", 'ü' to "ǖǘǚǜ")

    private fun words(s: String) = s.split(" ").toTypedArray()

    /** The four tone-marked forms: a or e takes the mark, then o of ou, else the last vowel. */
    @JvmStatic
    fun tones(s: String) = Array(4) { t ->
        val i = when {
            'a' in s -> s.indexOf('a')
            'e' in s -> s.indexOf('e')
            "ou" in s -> s.indexOf('o')
            else -> s.indexOfLast { it in marks }
        }
        // The chosen vowel is swapped for its marked form number t. So tones("iu") marks the last
        // vowel, giving iū iú iǔ iù, and tones("yuan") marks the a, giving yuān.
        s.substring(0, i) + marks.getValue(s[i])[t] + s.substring(i + 1)
    }

    @JvmStatic
    fun getInitials() = words("b p m f d t n l g k h j q x zh ch sh r z c s y w")

    @JvmStatic
    fun getFinals() = words("a o e i u ü ai ei ui ao ou iu ie üe er an en in un ün ang eng ing ong")

    /**
     * One row of four per final: 24 rows, in getFinals order.
     */
    @JvmStatic
    fun getSyllableTable() = getFinals().map { tones(it) }.toTypedArray()

    @JvmStatic
    fun getZhengtiTitles() = words("zhi chi shi ri zi ci si yi wu yu ye yue yuan yin yun ying")

    @JvmStatic
    fun getZhengtiItems() = getZhengtiTitles().map { tones(it) }.toTypedArray()

    /**
     * This is the same list as getFinals, so its entries line up with the rows of getYunmuItems.
     */
    @JvmStatic
    fun getYunmuTitles() = getFinals()

    @JvmStatic
    fun getYunmuItems() = getSyllableTable()
}
