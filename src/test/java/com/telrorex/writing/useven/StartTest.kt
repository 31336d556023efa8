/*
 * Robolectric tests of the consent screen that read the privacy preferences file to see what was
 * stored.
 */
package com.telrorex.writing.useven

import android.app.AlertDialog.BUTTON_NEGATIVE
import android.app.AlertDialog.BUTTON_POSITIVE
import com.telrorex.writing.useven.activity.LauncherActivity
import com.telrorex.writing.useven.activity.StartActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper.getMainLooper
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0)

    @Test
    fun agreeThenSecondStartSkipsDialog() {
        val a = launch(StartActivity::class.java)
        val dialog = getLatestAlertDialog()!!
        assertNull(started(a))
        dialog.getButton(BUTTON_POSITIVE).performClick()
        // Idling the main looper lets any work posted by the click run before the checks.
        shadowOf(getMainLooper()).idle()
        assertTrue(prefs.getBoolean("agreed", false))
        assertEquals(LauncherActivity::class.java.name, started(a)!!.component!!.className)
        assertTrue(a.isFinishing)
        val b = launch(StartActivity::class.java)
        // A second launch creates no new alert dialog, since the latest one is still the first,
        // and it goes straight to the launcher.
        assertSame(dialog, getLatestAlertDialog())
        assertEquals(LauncherActivity::class.java.name, started(b)!!.component!!.className)
    }

    @Test
    fun disagreeCloses() {
        val a = launch(StartActivity::class.java)
        getLatestAlertDialog()!!.getButton(BUTTON_NEGATIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(a.isFinishing)
        assertNull(started(a))
        // Disagreeing stores nothing and starts no screen.
        assertTrue(prefs.all.isEmpty())
    }
}
