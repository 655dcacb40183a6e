package com.ralsavia.issave.storysaver.photovideo.downloader.data.preferences

import android.content.Context

/**
 * The app's stored settings. The paid flag and the cookies are stored by billing and sign-in,
 * which are not part of this app: nothing here stores them.
 */
class SharedPref(context: Context) {
    private val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    val isBillingInfo: Boolean get() = prefs.getBoolean(BILLING_INFO, false)

    val downloadCount: Int get() = prefs.getInt(DOWNLOAD_COUNT, FREE_DOWNLOADS)

    fun setDownloadCount(count: Int) = prefs.edit().putInt(DOWNLOAD_COUNT, count).apply()

    val cookies: String? get() = prefs.getString(COOKIES, null)

    val tempCookies: String? get() = prefs.getString(TEMP_COOKIES, null)

    /** The signed-in cookies as stored, or null before sign-in. */
    fun orgCookies(): String? = cookies ?: tempCookies

    fun modifiedCookies(): String = orgCookies() ?: ""

    fun setShareToActive(active: Boolean) = prefs.edit().putBoolean(SHARE_ACTIVE, active).apply()

    companion object {
        const val NAME = "settings"
        const val BILLING_INFO = "billing_info"
        const val DOWNLOAD_COUNT = "download_count"
        const val FREE_DOWNLOADS = 3
        const val COOKIES = "cookies"
        const val TEMP_COOKIES = "temp_cookies"
        const val SHARE_ACTIVE = "share_active"
    }
}
