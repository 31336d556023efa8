/*
 * Settings tab: three rows open PrivacyActivity pages, and a switch mirrors the stored
 * personalised-ads choice.
 */
package com.telrorex.writing.useven.loginAndVip.ui

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.activity.PrivacyActivity
import com.telrorex.writing.useven.base.TTAdManagerHolder
import com.telrorex.writing.useven.common.BaseFragment

class MineFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_mine

    override fun init(view: View) {
        // Row id to PrivacyActivity type: 0 privacy policy, 1 user agreement, 2 purchase notice.
        mapOf(R.id.tv_privacy to 0, R.id.tv_agreement to 1, R.id.tv_vip to 2).forEach { (id, type) ->
            view.findViewById<View>(id)!!.setOnClickListener { PrivacyActivity.start(context, type) }
        }
        val notice = view.findViewById<SwitchCompat>(R.id.sw_notice)!!
        // The switch is set before its listener is attached, so showing the stored value does not
        // write it back.
        notice.isChecked = TTAdManagerHolder.getNoticeState()
        // Each toggle is saved at once; nothing else is notified here.
        notice.setOnCheckedChangeListener { _, checked -> TTAdManagerHolder.setNoticeState(checked) }
    }
}
