/*
 * Builds the one AppComponent when the process starts. It also keeps the application in a static
 * field so that hasNetworkAvailable can reach the ConnectivityManager without a Context argument.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader

import android.app.Application
import android.net.ConnectivityManager
import component.AppComponent

class MyApplication : Application() {

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        // This must run before any call to hasNetworkAvailable, or reading the lateinit instance
        // throws.
        instance = this
        component = AppComponent(this)
    }

    companion object {
        private lateinit var instance: MyApplication

        /**
         * False when there is no active network at all.
         */
        @Suppress("DEPRECATION")
        fun hasNetworkAvailable(): Boolean =
            instance.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo?.isConnected == true
    }
}
