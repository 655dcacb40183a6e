/*
 * Keeps two SQLite tables in downloader.db. history gets one new row per saved download, with the
 * image and video URI lists written as JSON arrays by Gson. frequent holds at most one row per
 * profile name.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.data.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.ralsavia.issave.storysaver.photovideo.downloader.data.database.albumhistory.HistoryProfile
import com.ralsavia.issave.storysaver.photovideo.downloader.data.database.frequent.FrequentProfile

/** The download history and the profiles that downloads came from; lists are stored as JSON text. */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "downloader.db", null, 1) {

    /**
     * This runs only when the database file does not exist yet. While the version stays 1, edits
     * here reach only newly created databases.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, imageUris TEXT, videoUris TEXT, " +
                "profileName TEXT, profileUrl TEXT, postUrl TEXT, profilePic TEXT, caption TEXT, downloadDate TEXT)"
        )
        // profileName is the primary key, so a second insert for the same name conflicts;
        // insertFrequent resolves that conflict by replacing.
        db.execSQL(
            "CREATE TABLE frequent (profileName TEXT PRIMARY KEY, profileUrl TEXT, profilePic TEXT, " +
                "isFavourite INTEGER, isSelected INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun insertHistory(historyProfile: HistoryProfile) = with(historyProfile) {
        // with returns insert's result, so insertHistory gives the new row id, or -1 if the insert
        // failed.
        writableDatabase.insert("history", null, ContentValues().apply {
            put("imageUris", Gson().toJson(imageUris))
            put("videoUris", Gson().toJson(videoUris))
            put("profileName", profileName)
            put("profileUrl", profileUrl)
            put("postUrl", postUrl)
            put("profilePic", profilePic)
            put("caption", caption)
            put("downloadDate", downloadDate)
        })
    }

    /** A profile saved again replaces its row. */
    fun insertFrequent(frequentProfile: FrequentProfile) = with(frequentProfile) {
        // With CONFLICT_REPLACE, the new profile's isFavourite and isSelected overwrite the stored
        // values as well as the URL and picture.
        writableDatabase.insertWithOnConflict("frequent", null, ContentValues().apply {
            put("profileName", profileName)
            put("profileUrl", profileUrl)
            put("profilePic", profilePic)
            // Booleans are stored as 1 or 0 in the INTEGER column.
            put("isFavourite", isFavourite)
            put("isSelected", isSelected)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
