/*
 * Drives ShareMethodActivity under Robolectric with ACTION_SEND text intents and checks the
 * results through toasts, alert dialogs, the SharedPref file and the activity's SQLite tables. The
 * cases cover a paid user, an unpaid user on the last free download and then on none, missing or
 * unusable text, no network, and saved history and frequent profiles. Robolectric gives each test
 * a fresh application, so prefs start empty unless a test writes them first.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import com.ralsavia.issave.storysaver.photovideo.downloader.R
import com.ralsavia.issave.storysaver.photovideo.downloader.data.preferences.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareMethodActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Opens the same named file that SharedPref uses, so values written here are the ones the
     * activity and SharedPref(app) read.
     */
    private val prefs = app.getSharedPreferences(SharedPref.NAME, Context.MODE_PRIVATE)

    /**
     * Runs the activity through setup for a text share of text, where null gives an EXTRA_TEXT
     * with no value. It returns the controller so that a test can destroy it later.
     */
    private fun share(text: String?) = Robolectric.buildActivity(
        ShareMethodActivity::class.java,
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    ).setup()

    private fun toasted(id: Int) = ShadowToast.showedToast(app.getString(id))

    @Test
    fun paidUserDownloadsWithoutCountingDownBackKeepsTheScreenAndShareFlagFollowsIt() {
        prefs.edit().putBoolean(SharedPref.BILLING_INFO, true).commit()
        val controller = share(LINK)
        // As in the next test, this toast shows that the download path ran. The missing count-down
        // toast and the unchanged default count show that a paid user spends no free download.
        assertTrue(toasted(R.string.internet_watchdog_error))
        assertFalse(toasted(R.string.free_download_count_down))
        assertEquals(SharedPref.FREE_DOWNLOADS, SharedPref(app).downloadCount)
        assertTrue(prefs.getBoolean(SharedPref.SHARE_ACTIVE, false))
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertFalse(controller.get().isFinishing)
        controller.destroy()
        // Because the default here is true, this check passes only if destroy wrote false, not
        // merely because the key was never set.
        assertFalse(prefs.getBoolean(SharedPref.SHARE_ACTIVE, true))
    }

    @Test
    fun unpaidUserSpendsTheLastFreeDownloadThenHandsTheLinkToTheMainScreen() {
        // With one free download left, the first share counts down to 0 and downloads. The second
        // share, at 0, skips the download and hands LINK to MainActivity instead.
        prefs.edit().putInt(SharedPref.DOWNLOAD_COUNT, 1).commit()
        share(LINK)
        assertTrue(toasted(R.string.free_download_count_down))
        assertTrue(toasted(R.string.internet_watchdog_error))
        assertEquals(0, SharedPref(app).downloadCount)

        ShadowToast.reset()
        val activity = share(LINK).get()
        assertFalse(toasted(R.string.internet_watchdog_error))
        assertTrue(activity.isFinishing)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertEquals(LINK, main.requireViewById<TextView>(R.id.shared_link).text.toString())
    }

    @Test
    fun noTextAnUnusableLinkAndNoNetworkEachShowTheDialog() {
        share(null)
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())

        // Each case resets the dialog shadow first, so getLatestAlertDialog can only return a
        // dialog raised by that case.
        ShadowAlertDialog.reset()
        share("not a link")
        assertTrue(toasted(R.string.invalid_link))
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())

        ShadowAlertDialog.reset()
        // A null active network makes the activity see no connection, which produces the
        // internet_error toast.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        share(LINK)
        assertTrue(toasted(R.string.internet_error))
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun savedHistoryAndProfilesAreReadBack() {
        val activity = share(LINK).get()
        activity.saveHistory(arrayListOf("file:///a.jpg"), arrayListOf(), "alice", "https://www.instagram.com/alice/", LINK, "pic", "hi")
        activity.saveFrequentProfile("alice", "https://www.instagram.com/alice/", "pic")
        activity.saveFrequentProfile("alice", "https://www.instagram.com/alice/", "new pic")
        val db = activity.database().readableDatabase
        db.rawQuery("SELECT imageUris, videoUris, profileName, postUrl, caption FROM history", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("[\"file:///a.jpg\"]", "[]", "alice", LINK, "hi"), (0..4).map(it::getString))
            assertFalse(it.moveToNext())
        }
        db.rawQuery("SELECT profileName, profilePic FROM frequent", null).use {
            assertTrue(it.moveToFirst())
            // Two saves under one profile name leave a single row holding the later picture, so a
            // repeated save replaces the row rather than adding one.
            assertEquals(listOf("alice", "new pic"), (0..1).map(it::getString))
            assertFalse(it.moveToNext())
        }
    }

    private companion object {
        /** Long enough to be downloaded, on a host that callDownload requests nothing from. */
        const val LINK = "https://example.com/shared/post/1"
    }
}
