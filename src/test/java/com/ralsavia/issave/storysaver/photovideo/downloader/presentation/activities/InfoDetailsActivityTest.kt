/*
 * Checks under Robolectric that InfoDetailsActivity is titled "FAQ", shows one row per entry of
 * the faqs.json asset with that entry's question and answer in the same order, and finishes on
 * both its back button and system back.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavia.issave.storysaver.photovideo.downloader.R
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoDetailsActivityTest {

    @Test
    fun showsTitleAndEveryFaqAndBothBacksFinish() {
        val activity = Robolectric.buildActivity(InfoDetailsActivity::class.java).setup().get()
        // Runs work posted to the main thread during setup, so the list rows are bound before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("FAQ", activity.requireViewById<TextView>(R.id.title).text.toString())

        val faqs = JSONArray(activity.assets.open("faqs.json").bufferedReader().readText())
        val rows = activity.requireViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts only the rows the RecyclerView has laid out, so this equality holds
        // only while every FAQ fits on the Robolectric screen.
        assertEquals(faqs.length(), rows.childCount)
        for (i in 0 until faqs.length()) {
            assertEquals(faqs.getJSONObject(i).getString("question"), rows.getChildAt(i).requireViewById<TextView>(R.id.question).text.toString())
            assertEquals(faqs.getJSONObject(i).getString("answer"), rows.getChildAt(i).requireViewById<TextView>(R.id.answer).text.toString())
        }

        activity.requireViewById<Button>(R.id.backButton).performClick()
        assertTrue(activity.isFinishing)
        // A fresh instance is needed because the first one is already finishing after the button
        // click.
        val second = Robolectric.buildActivity(InfoDetailsActivity::class.java).setup().get()
        second.onBackPressedDispatcher.onBackPressed()
        assertTrue(second.isFinishing)
    }
}
