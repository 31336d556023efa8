/*
 * run parses the stroke data on a new thread; because load is synchronized, an early findBean call
 * waits for it instead of parsing the file a second time.
 */
package com.telrorex.writing.useven.manager

import com.telrorex.writing.useven.util.StrokeDataRepository

object StartupTasks {
    @JvmField
    var enabled = true

    /** Loads the stroke data off the main thread, so the writing screen need not wait. */
    @JvmStatic
    fun run() = Thread { StrokeDataRepository.getInstance().load() }.start()
}
