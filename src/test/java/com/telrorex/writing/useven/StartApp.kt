/*
 * Walks the app from its launcher entry to the main screen in one Robolectric test. It follows
 * each started intent with a fresh launch and prints the screens it passes, the tab titles and the
 * visible texts.
 */
package com.telrorex.writing.useven

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.telrorex.backend.BackendServer
import com.telrorex.writing.useven.activity.MainActivity
import com.telrorex.writing.useven.base.AppConfig
import com.telrorex.writing.useven.manager.AppInitializer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The start command (README): the host's part only. Starts the backend stand-in, launches the
 * manifest's launcher activity, agrees to the consent dialog and follows the started screens to
 * the main screen, printing what it passes.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = BackendServer.start(0)
        AppConfig.serverUrl = server.url
        AppInitializer.getInstance().initialize()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class comes from the intent's component name, since the first screen is known only
        // from the manifest.
        @Suppress("UNCHECKED_CAST")
        var activity = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        println("screen: ${activity.javaClass.simpleName}")
        // The positive button is pressed only when an alert dialog exists; otherwise the walk goes
        // straight on.
        ShadowAlertDialog.getLatestAlertDialog()?.let {
            println("dialog: 同意")
            it.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        while (activity !is MainActivity) {
            // Each hop waits up to ten seconds for the current screen to start another. Because ||
            // calls error only when settle returns false, a screen that starts nothing stops the
            // run with that screen's name.
            settle(10000) { started(activity)?.also { intent = it } != null } || error("no screen after ${activity.javaClass.simpleName}")
            @Suppress("UNCHECKED_CAST")
            activity = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            println("screen: ${activity.javaClass.simpleName}")
        }
        val tabs = activity.findViewById<QMUITabSegment>(R.id.tabSegment)
        println("tabs: " + (0 until tabs.tabCount).joinToString(" ") { tabs.getTab(it).text.toString() })
        // Half a second of looper time lets the first page fill before its texts are printed.
        settle(500)
        printTexts(activity.window.decorView)
        server.stop()
    }

    private fun printTexts(view: View) {
        // Only shown, non-empty TextViews are printed, and the walk visits every ViewGroup depth
        // first.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("text: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
