package com.telrorex.writing.useven.entity

/**
 * @param pinyins 拼音名
 * @param icon 拼音图标
 */
class PinyinModel(val pinyins : String, val icon : Int){}
