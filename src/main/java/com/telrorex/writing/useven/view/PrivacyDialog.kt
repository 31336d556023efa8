/*
 * Shows the first-start consent dialog unless consent is already stored. The message links two
 * bracketed titles to PrivacyActivity pages. The dialog can be left only through its buttons:
 * agreeing stores the flag before calling onPositiveClick, while refusing stores nothing, so the
 * dialog appears again on the next start.
 */
package com.telrorex.writing.useven.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.telrorex.writing.useven.activity.PrivacyActivity

/** The consent dialog of the first start; consent is kept in the preferences "privacy", key "agreed". */
object PrivacyDialog {
    interface OnClickBottomListener {
        fun onNegtiveClick()
        fun onPositiveClick()
    }

    /** Returns false, showing nothing, once consent is stored. */
    @JvmStatic
    fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
        val prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE)
        if (prefs.getBoolean("agreed", false)) return false
        val text = SpannableString("感谢您使用本应用！请您仔细阅读并充分理解《隐私政策》和《用户协议》各条款。如您同意，请点击“同意”开始使用我们的服务。")
        // The list index becomes the PrivacyActivity type, 0 for the privacy policy and 1 for the
        // user agreement, as on the mine tab.
        listOf("《隐私政策》", "《用户协议》").forEachIndexed { type, link ->
            val start = text.indexOf(link)
            // Each title must appear verbatim in the text above, because indexOf supplies the
            // span's start.
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = PrivacyActivity.start(activity, type)
            }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val message = TextView(activity).apply {
            this.text = text
            // LinkMovementMethod is what passes taps on to the ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance()
            val pad = (20 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, 0)
        }
        // The dialog is not cancelable, so back presses and outside taps cannot close it without a
        // choice.
        AlertDialog.Builder(activity).setTitle("用户协议与隐私政策").setView(message).setCancelable(false)
            .setNegativeButton("不同意") { dialog, _ ->
                dialog.dismiss()
                listener.onNegtiveClick()
            }
            .setPositiveButton("同意") { dialog, _ ->
                prefs.edit().putBoolean("agreed", true).apply()
                dialog.dismiss()
                listener.onPositiveClick()
            }
            .show()
        return true
    }
}
