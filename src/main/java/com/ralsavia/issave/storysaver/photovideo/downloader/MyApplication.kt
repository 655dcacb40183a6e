package com.ralsavia.issave.storysaver.photovideo.downloader

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import component.AppComponent

class MyApplication : Application() {

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        component = AppComponent(this)
    }

    companion object {
        private lateinit var instance: MyApplication

        fun hasNetworkAvailable(): Boolean {
            val manager = instance.getSystemService(ConnectivityManager::class.java)!!
            return manager.getNetworkCapabilities(manager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
    }
}
