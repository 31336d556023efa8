package com.telrorex.writing.useven.entity

/**
 * All fields are nullable and stay null until they are assigned.
 */
class FlashcardsModel {
    var Name: String? = null // 闪卡名
    var Img: String? = null   // 图片
    var PinYin: String? = null // 拼音
    var AudioFile: String? = null // 音频文件
}
