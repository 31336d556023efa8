/*
 * Gates startup on the privacy dialog. The result of PrivacyDialog.showPrivacy decides whether to
 * wait for the user or go straight on. launchHome reports consent to UMConfigure, opens
 * LauncherActivity and finishes this screen.
 */
package com.telrorex.writing.useven.activity

import com.telrorex.writing.useven.App
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.common.AppBaseActivity
import com.telrorex.writing.useven.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import org.jetbrains.anko.startActivity

class StartActivity : AppBaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_start

    private fun launchHome() {
        UMConfigure.submitPolicyGrantResult(App.appContext(), true)
        startActivity<LauncherActivity>()
        finish()
    }

    /**
     * When showPrivacy returns false, launchHome runs at once. Otherwise the positive button
     * launches home and the negative button finishes this screen.
     */
    override fun init() {
        if (PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onNegtiveClick() {
                    finish()
                }

                override fun onPositiveClick() {
                    launchHome()
                }
            }).not()) {
            launchHome()
        }
    }
}
