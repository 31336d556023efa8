/*
 * Carries the generic ArrayList<FlashcardsModel> type so Gson can parse lists of cards.
 */
package com.telrorex.writing.useven.activity

import com.google.gson.reflect.TypeToken
import com.telrorex.writing.useven.entity.FlashcardsModel

class FlashcardListToken : TypeToken<ArrayList<FlashcardsModel>>() {
}
