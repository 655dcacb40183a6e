/*
 * Runs the start path under Robolectric. StartActivity must start MainActivity and finish.
 * MainActivity must show a link saved in SharedLinkStore, and its FAQ button must start
 * InfoDetailsActivity.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.ralsavia.issave.storysaver.photovideo.downloader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashOpensMainWhichShowsTheHandedOffLinkAndOpensTheFaq() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Idles the main looper so anything StartActivity posted to the main thread during setup
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertTrue(start.isFinishing)

        // The link is saved before MainActivity is built because its onCreate reads the link only
        // once.
        start.sharedLinkStore().save("https://www.instagram.com/p/XYZ789/", null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("https://www.instagram.com/p/XYZ789/", main.requireViewById<TextView>(R.id.shared_link).text.toString())
        // performClick runs the listener at once. Robolectric records the started intent instead
        // of launching the activity.
        main.requireViewById<Button>(R.id.faq_button).performClick()
        assertEquals(InfoDetailsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
