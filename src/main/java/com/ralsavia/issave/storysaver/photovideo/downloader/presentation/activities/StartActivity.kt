/*
 * Launch screen that shows the system splash only until the first frame, hands startup work to
 * splashStartCoroutine, and logs the time of creation and destruction.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities

import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import logging.Logs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StartActivity : Hilt_StartActivity() {

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate so the splash theme is swapped
        // correctly.
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)

        Logs.setTag("SplashTime")
            .log("splashScreen crate:  ${SimpleDateFormat("dd/MM/yyyy h:mm:ss a", Locale.getDefault()).format(Date(System.currentTimeMillis()))}")

        // Always false, so the splash is dismissed as soon as the first frame is drawn.
        splashScreen.setKeepOnScreenCondition {
            false
        }

        // Runs in lifecycleScope, so the work is cancelled if this activity is destroyed first.
        lifecycleScope.launch {
            splashStartCoroutine(applicationContext = this@StartActivity)
        }
    }


    override fun onDestroy() {
        Logs.setTag("SplashTime")
            .log(
                "onDestroy: %s",
                SimpleDateFormat("dd/MM/yyyy h:mm:ss a", Locale.getDefault()).format(Date(System.currentTimeMillis()))
            )
        super.onDestroy()
    }
}
