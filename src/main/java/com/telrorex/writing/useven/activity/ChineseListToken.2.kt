package com.telrorex.writing.useven.activity

import com.google.gson.reflect.TypeToken
import com.telrorex.writing.useven.entity.ChineseModel

/**
 * Keeps ArrayList<ChineseModel> at runtime so Gson builds ChineseModel elements.
 */
class ChineseListToken : TypeToken<ArrayList<ChineseModel>>() {
}
