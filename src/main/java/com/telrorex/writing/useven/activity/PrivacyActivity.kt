/*
 * Shows one of three documents in a web view, chosen by the "type" extra. Type 0 asks the server
 * for the privacy policy page address, type 2 loads the bundled purchase notice, and any other
 * value loads the bundled user agreement. After each page finishes, script calls inject the
 * company and app names, plus extra text depending on type and the ad notice state. Their results
 * go to no-op callbacks.
 */
package com.telrorex.writing.useven.activity

import android.content.Context
import android.view.View
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.telrorex.writing.useven.R
import com.telrorex.writing.useven.base.TTAdManagerHolder
import com.telrorex.writing.useven.base.AppConfig
import com.telrorex.writing.useven.common.AppBaseActivity
import com.telrorex.writing.useven.loginAndVip.model.ChannelIdConfig
import com.telrorex.writing.useven.loginAndVip.model.PolicyInfoModel
import com.telrorex.writing.useven.view.ProgressWebView
import io.reactivex.rxjava3.functions.Consumer
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class PrivacyActivity : AppBaseActivity() {

    private val viewCache = HashMap<Int, View?>()

    companion object {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            // A null context returns quietly without starting anything.
            if (context == null) {
                return
            }
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    /**
     * Posts the package name and channel id and receives the result on the main thread, bound to
     * this activity's lifecycle. With code 200 the page is serverUrl + "m/" + pageUrl, so a
     * pageUrl of "p.html" gives serverUrl followed by "m/p.html". Any other code, or a request
     * error, falls back to the bundled privacy asset, and both outcomes hide the loading indicator
     * first.
     */
    private fun loadPolicy() {
        showLoading("加载中...")
        val formParam = RxHttp.postForm("api/getPolicyInfo")
        formParam.add("umengid", "com.telrorex.writing.useven")
        formParam.add("channelId", ChannelIdConfig.getValue())
        formParam.asParser(PolicyInfoParser()).to(RxLife.toMain(this)).subscribe(object : Consumer<PolicyInfoModel> {
            override fun accept(model: PolicyInfoModel) {
                hideLoading()
                println("onNext: $model")
                if (model.code == 200) {
                    v<ProgressWebView>(R.id.webView).loadUrl(AppConfig.serverUrl + "m/" + model.obj.pageUrl)
                } else {
                    v<ProgressWebView>(R.id.webView).loadUrl("file:///android_asset/privacy_policy.html")
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                hideLoading()
                e.printStackTrace()
                println("onError: " + Unit)
                v<ProgressWebView>(R.id.webView).loadUrl("file:///android_asset/privacy_policy.html")
            }
        })
    }


    override fun init() {
        v<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        val type: Int = intent.getIntExtra("type", 0)
        val contentWebView = v<ProgressWebView>(R.id.webView)
        val settings = contentWebView.settings
        settings.defaultTextEncodingName = "UTF-8"

        // Runs after every finished page load, including the fallback assets, so the injected
        // calls repeat on each reload.
        v<ProgressWebView>(R.id.webView).setOnPageFinishedListener {
            v<ProgressWebView>(R.id.webView).evaluateJavascript(
                "setCompany('" + getString(R.string.companyname) + "')",
                SetCompanyResultCallback
            )
            v<ProgressWebView>(R.id.webView).evaluateJavascript(
                "textModify('" + getString(R.string.app_name) + "')",
                TextModifyResultCallback
            )

            // Only the purchase notice receives the VIP content text.
            if (type == 2) {
                v<ProgressWebView>(R.id.webView).evaluateJavascript(
                    "setVipContent('认识汉字、笔顺练习、成语大全、无广告打扰')",
                    SetVipContentResultCallback
                )
            }

            // The ad notice paragraph is added only when the ad manager reports the notice state
            // as true.
            val isState = TTAdManagerHolder.getNoticeState()

            if (isState) {
                v<ProgressWebView>(R.id.webView).evaluateJavascript(
                    "setNotice('3.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')",
                    SetNoticeResultCallback
                )
            }
        }

        // Only type 0 reaches the server; its title is set before the request starts.
        when (type) {
            0 -> {
                v<QMUITopBarLayout>(R.id.topBar).setTitle("隐私政策")
                loadPolicy()
            }
            2 -> {
                v<QMUITopBarLayout>(R.id.topBar).setTitle("购买须知")
                v<ProgressWebView>(R.id.webView).loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                v<QMUITopBarLayout>(R.id.topBar).setTitle("用户协议")
                v<ProgressWebView>(R.id.webView).loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    // 按 id 查找控件并缓存
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> v(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        return view as T
    }
}
