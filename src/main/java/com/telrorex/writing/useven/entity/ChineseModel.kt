/*
 * Plain holder of a character and its pinyin; every field starts empty or zero.
 */
package com.telrorex.writing.useven.entity

class ChineseModel {
    var chinese = ""
    var pinyin = ""
    /** The plain vowel carrying the tone, and its index in pinyin. */
    var phoneticSymbol = ""
    var symbolIndex = 0
}
