package com.ralsavia.issave.storysaver.photovideo.downloader.data.preferences

import android.content.Context

/** The link handed to the main screen when a share is not downloaded. */
class SharedLinkStore(context: Context) {
    private val prefs = context.getSharedPreferences("shared_link", Context.MODE_PRIVATE)

    val link: String? get() = prefs.getString("link", null)

    fun save(link: String?, title: String?) = prefs.edit().putString("link", link).putString("title", title).apply()
}
