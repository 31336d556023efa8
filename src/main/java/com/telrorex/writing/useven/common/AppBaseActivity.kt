/*
 * Base screen that inflates getLayoutId, binds ButterKnife views and then calls init; it also owns
 * at most one loading dialog.
 */
package com.telrorex.writing.useven.common

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class AppBaseActivity : AppCompatActivity() {
    protected lateinit var context: Context
    private var loading: QMUITipDialog? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        setContentView(getLayoutId())
        // Binding follows setContentView because the views must already exist, and init comes last
        // so subclasses can use the bound views.
        ButterKnife.bind(this)
        init()
    }

    @JvmOverloads
    fun showLoading(msg: String = "加载中...") {
        // Any dialog already showing is dismissed first, so repeated calls never stack dialogs.
        hideLoading()
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(msg).create().apply { show() }
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
