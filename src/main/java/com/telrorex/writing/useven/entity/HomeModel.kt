/*
 * Supplies the fixed home entries. HomeFragment shows title and title2 in its grid and maps each
 * tapped index to a screen, so inserting or moving an entry shifts every later target.
 */
package com.telrorex.writing.useven.entity

/**
 * One home entry; title2 is a short sentence, also the text of the typing practice.
 */
class HomeModel(val title: String, @JvmField val title2: String) {
    companion object {
        // The order is the click order of HomeFragment.
        @JvmStatic
        fun getDatas(): List<HomeModel> = listOf(
            HomeModel("拼音学习", "我们一起来学习拼音"),
            HomeModel("学习声母", "声母发音要又轻又短"),
            HomeModel("学习韵母", "韵母发音要又响又长"),
            HomeModel("汉字认读", "认识汉字读准字音"),
            HomeModel("拼音拼读", "前音轻短后音重"),
            HomeModel("整体认读", "整体认读不用拼"),
            HomeModel("韵母", "单韵母有六个"),
            HomeModel("笔顺练习", "先横后竖先撇后捺"),
            HomeModel("看图识字", "看图片认识新汉字"),
            HomeModel("打字练习", "小手打字快又准")
        )
    }
}
