/*
 * One download as AppDatabase.insertHistory stores it. The two URI lists and downloadDate may not
 * be null; every other field may be.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.data.database.albumhistory

data class HistoryProfile(
    val imageUris: ArrayList<String>,
    val videoUris: ArrayList<String>,
    val profileName: String?,
    val profileUrl: String?,
    val postUrl: String?,
    val profilePic: String?,
    val caption: String?,
    val downloadDate: String
)
