package com.telrorex.writing.useven.activity

import com.google.gson.reflect.TypeToken
import com.telrorex.writing.useven.entity.ChineseModel

/**
 * The anonymous-style subclass keeps ArrayList<ChineseModel> at runtime for Gson, so Gson builds
 * ChineseModel elements.
 */
internal class ChineseListToken : TypeToken<ArrayList<ChineseModel>>()
