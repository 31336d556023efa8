/*
 * A WebView that shows load progress on a 3 dp horizontal bar along its top and calls one optional
 * listener when a page finishes. Both clients are set in init, so replacing webViewClient from
 * outside drops the listener call, and replacing webChromeClient stops the bar.
 */
@file:Suppress("DEPRECATION")

package com.telrorex.writing.useven.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsoluteLayout
import android.widget.ProgressBar

/**
 * A WebView with JavaScript on and a thin progress line along its top, hidden once loading is done.
 */
@SuppressLint("SetJavaScriptEnabled")
class ProgressWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var pageFinishedListener: (() -> Unit)? = null

    init {
        val height = (3 * resources.displayMetrics.density).toInt()
        // WebView is an AbsoluteLayout, so the bar is added at 0,0 as a child drawn over the page.
        addView(progressBar, AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0))
        settings.javaScriptEnabled = true
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar hides at 100 and shows again when a new load reports less.
                progressBar.visibility = if (newProgress >= 100) GONE else VISIBLE
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                pageFinishedListener?.invoke()
            }
        }
    }

    fun setOnPageFinishedListener(listener: () -> Unit) {
        pageFinishedListener = listener
    }
}
