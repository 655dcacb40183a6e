/*
 * Shares links to ShareMethodActivity under Robolectric while ApiRepository's requests go to a
 * SiteStandIn server, then checks the history row or the failure dialog. share drives the main
 * looper until background work ends, and assertSaved reads back the saved files. Sign-in and the
 * paid flag are set by writing the SharedPreferences file that SharedPref reads.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.google.gson.Gson
import com.ralsavia.issave.storysaver.photovideo.downloader.R
import com.ralsavia.issave.storysaver.photovideo.downloader.data.preferences.SharedPref
import com.ralsavia.issave.storysaver.photovideo.downloader.data.repositories.ApiRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.SiteStandIn
import java.io.File

/** Links shared to the app, answered by the stand-in site of stubs/. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * This is the file SharedPref.NAME opens, so values written here are what the activity's
     * SharedPref reads.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SharedPref.NAME, Context.MODE_PRIVATE)
    private lateinit var site: SiteStandIn

    @Before
    fun startSite() {
        site = SiteStandIn(0)
        // Through ApiRepository.route, every request now goes to site.address() followed by the
        // original path and query.
        System.setProperty(ApiRepository.BASE_URL, site.address())
    }

    @After
    fun stopSite() {
        // Cleared so that later tests in the same JVM send requests to the real addresses again.
        System.clearProperty(ApiRepository.BASE_URL)
        site.stop()
    }

    /**
     * commit writes at once, before the activity reads the cookies. With non-blank cookies,
     * orgCookies is not null and every request carries a Cookie header.
     */
    private fun signIn() = prefs.edit().putString(SharedPref.COOKIES, "sessionid=abc; ds_user_id=101").commit()

    /** Shares [link], waits for a history row or the dialog, and gives the history rows' columns. */
    private fun share(link: String): List<List<String>> {
        val activity = Robolectric.buildActivity(
            ShareMethodActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        ).setup().get()
        val query = "SELECT imageUris, videoUris, profileName, postUrl FROM history"
        // Requests run on Dispatchers.IO and deliver on Main, so the loop alternates idling the
        // main looper with short sleeps, for up to ten seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val rows = activity.database().readableDatabase.rawQuery(query, null).use {
                // Each row becomes its four columns as strings, in the query's order.
                generateSequence { if (it.moveToNext()) (0..3).map(it::getString) else null }.toList()
            }
            // Stops at the first row or at a dialog, which onFailure shows. An empty list returned
            // together with a dialog means the share failed.
            if (rows.isNotEmpty() || ShadowAlertDialog.getLatestAlertDialog() != null) return rows
            Thread.sleep(20)
        }
        // The time ran out with no row saved and no dialog shown.
        return emptyList()
    }

    /** The one history row holds [images] and [videos] (the saved files' contents) of [owner], for [link]. */
    private fun assertSaved(link: String, owner: String, images: List<String>, videos: List<String>) {
        val rows = share(link)
        // Exactly one row is expected, so saving the same share twice also fails the test.
        assertEquals(1, rows.size)
        // Each stored value is a file URI. The test compares the files' contents rather than their
        // names.
        val contents = { uris: String -> Gson().fromJson(uris, Array<String>::class.java).map { File(Uri.parse(it).path!!).readText() } }
        // postUrl must equal the shared link exactly.
        assertEquals(listOf(images, videos, owner, link), listOf(contents(rows[0][0]), contents(rows[0][1]), rows[0][2], rows[0][3]))
    }

    @Test
    fun postSavesEveryImageAndVideo() =
        assertSaved("https://www.instagram.com/p/ABC123/", "alice", listOf("photo of a beach"), listOf("video of waves"))

    @Test
    fun profileSavesItsPicture() {
        // The profile case runs with isBillingInfo set to true.
        prefs.edit().putBoolean(SharedPref.BILLING_INFO, true).commit()
        assertSaved("https://instagram.com/alice", "alice", listOf("picture of alice"), emptyList())
    }

    @Test
    fun storySavesTheOneStoryOfTheLink() {
        signIn()
        // Only the reel item whose pk matches the link's story id should be saved, which
        // ActivityObserver code 4 filters for.
        assertSaved("https://www.instagram.com/stories/alice/3002/", "alice", emptyList(), listOf("evening story"))
    }

    @Test
    fun highlightSavesEveryItemOfTheLinkedHighlight() {
        signIn()
        // The whole link, query included, must come back as postUrl.
        assertSaved("https://www.instagram.com/s/aGlnaGxpZ2h0?story_media_id=17901_3201&utm_medium=share_sheet", "alice", listOf("food photo"), emptyList())
    }

    @Test
    fun reelAudioIsSaved() {
        signIn()
        // The audio is expected among the videos because ActivityObserver code 2 passes the audio
        // URL in the video list.
        assertSaved("https://www.instagram.com/reels/audio/555/", "bob", emptyList(), listOf("sea song audio"))
    }

    @Test
    fun storyWithoutSignInAsksForItAndSendsNothing() {
        Robolectric.buildActivity(
            ShareMethodActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/stories/alice/3002/")
        ).setup()
        // Without stored cookies, a story share stops at this toast.
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.need_to_login)))
        // Zero requests means nothing was sent before the toast.
        assertEquals(0, site.requests.get())
    }

    @Test
    fun unknownPostShowsTheDialog() {
        // No row comes back, and the failure dialog shows in its place.
        assertEquals(emptyList<List<String>>(), share("https://www.instagram.com/p/NOPE42/"))
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
