/*
 * Gives every activity a back-handling hook and access to app-wide objects. The database and
 * component come from MyApplication. Each call to sharedPref or sharedLinkStore builds a fresh
 * wrapper over the same SharedPreferences file.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import com.ralsavia.issave.storysaver.photovideo.downloader.MyApplication
import com.ralsavia.issave.storysaver.photovideo.downloader.data.preferences.SharedLinkStore
import com.ralsavia.issave.storysaver.photovideo.downloader.data.preferences.SharedPref
import logging.CrashLogger

abstract class BaseActivity : ComponentActivity() {

    /** Sets this activity's injected fields; the Hilt_ classes call their component. */
    open fun inject() {}

    /** Called by the back dispatcher for system back. */
    open fun handleBackPressed() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and tied to this activity's lifecycle. System
        // back therefore reaches handleBackPressed unless a callback added later takes it first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBackPressed()
        })
    }

    /**
     * The application must be MyApplication, or this cast throws ClassCastException.
     */
    fun generatedComponent(): Any = (application as MyApplication).component

    fun sharedPref() = SharedPref(this)

    fun database() = (application as MyApplication).component.database

    fun crashLogger() = CrashLogger

    fun sharedLinkStore() = SharedLinkStore(this)
}
