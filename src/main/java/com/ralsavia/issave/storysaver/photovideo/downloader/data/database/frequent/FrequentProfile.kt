/*
 * One row of AppDatabase's frequent table, keyed by profileName, which may not be null.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.data.database.frequent

data class FrequentProfile(
    val profileName: String,
    val profileUrl: String?,
    val profilePic: String?,
    val isFavourite: Boolean,
    val isSelected: Boolean
)
