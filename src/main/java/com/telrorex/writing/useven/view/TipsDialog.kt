/*
 * A title-less dialog that shows a quiz result with the right pinyin and passes the user's choice
 * of next or retry to one registered callback.
 */
package com.telrorex.writing.useven.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.entity.ChineseModel

/** Tells whether the answer was right, with the right pinyin; closes itself on either button. */
class TipsDialog(context: Context) : Dialog(context) {
    interface TipsCallBack {
        fun toNext()
        fun toRetry()
    }

    /**
     * Stays null until setTipsCallBack runs; the buttons still close the dialog then, and the safe
     * calls skip the callback.
     */
    private var callBack: TipsCallBack? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_tips)
        // dismiss runs before the callback, so whatever the callback shows next appears with this
        // dialog already closed.
        findViewById<View>(R.id.btn_next)!!.setOnClickListener { dismiss(); callBack?.toNext() }
        findViewById<View>(R.id.btn_retry)!!.setOnClickListener { dismiss(); callBack?.toRetry() }
    }

    fun setTipsCallBack(cb: TipsCallBack) {
        callBack = cb
    }

    fun setData(model: ChineseModel, correct: Boolean) {
        findViewById<TextView>(R.id.tv_result)!!.text = if (correct) "回答正确" else "回答错误"
        findViewById<TextView>(R.id.tv_pinyin)!!.text = model.pinyin
    }
}
