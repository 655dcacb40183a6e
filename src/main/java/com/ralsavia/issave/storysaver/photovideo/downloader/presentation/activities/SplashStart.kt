package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Leaves the splash: opens MainActivity and finishes the splash activity that [applicationContext] is. */
fun splashStartCoroutine(applicationContext: Context) {
    val activity = applicationContext as Activity
    activity.startActivity(Intent(activity, MainActivity::class.java))
    activity.finish()
}
