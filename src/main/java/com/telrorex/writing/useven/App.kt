/*
 * Stores the Application in a static for appContext, which fails if called before onCreate runs,
 * and sets the network base address as the process starts, ahead of any screen.
 */
package com.telrorex.writing.useven

import android.app.Application
import android.content.Context
import com.telrorex.writing.useven.manager.AppInitializer

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        // Screens opened before LauncherActivity (the policy pages of the consent dialog) need the server address too.
        AppInitializer.getInstance().initialize()
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun appContext(): Context = instance
    }
}
