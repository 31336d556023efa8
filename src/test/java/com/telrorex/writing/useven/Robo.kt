/*
 * Helpers shared by the Robolectric tests: launch an activity through setup, read what it started,
 * and pump the main looper.
 */
package com.telrorex.writing.useven

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper in small clock steps until [done] holds or [ms] real milliseconds pass, so background work lands. */
fun settle(ms: Long = 3000, done: () -> Boolean = { false }): Boolean {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        if (System.currentTimeMillis() > end) return false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // Each pass moves the looper clock 10 ms and sleeps 2 ms of real time so other threads can
        // post. With the default done it runs until time runs out and returns false.
        Thread.sleep(2)
    }
    return true
}

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(cls, intent ?: Intent()).setup().get()

/** The next activity [from] started, or null. */
fun started(from: Activity): Intent? = shadowOf(from).nextStartedActivity
