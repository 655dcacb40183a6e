/*
 * Receives plain-text links shared from other apps and turns each one into a download request. A
 * share intent goes through handleShareIntent, which checks the paid flag or the free download
 * count before passing the link to callDownload. callDownload strips the query, picks a branch by
 * host and path shape, stores ids and fallback URLs in fields, and starts an ApiRepository request
 * with one of the observer fields as its callback. saveHistory and saveFrequentProfile write
 * results to the database. The companion object holds a static pointer to the live instance, a
 * counter of handled shares, and downloadHighlight, which works on a given instance.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities

import android.content.Intent
import android.os.Bundle
import callbacks.ActivityObserver
import callbacks.ShareResultObserver
import com.ralsavia.issave.storysaver.photovideo.downloader.MyApplication
import com.ralsavia.issave.storysaver.photovideo.downloader.R
import com.ralsavia.issave.storysaver.photovideo.downloader.data.database.albumhistory.HistoryProfile
import com.ralsavia.issave.storysaver.photovideo.downloader.data.database.frequent.FrequentProfile
import com.ralsavia.issave.storysaver.photovideo.downloader.data.models.Edge
import com.ralsavia.issave.storysaver.photovideo.downloader.data.repositories.ApiRepository
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogUtils
import logging.Logs
import utils.ActivityTracker
import utils.ToastUtils
import java.net.URI
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

@AndroidEntryPoint
class ShareMethodActivity : Hilt_ShareMethodActivity() {
    private val TAG = "ShareTask"
    @Inject
    lateinit var apiRepository: ApiRepository
    /**
     * Post shortcode taken from /p/, /tv/, /reel/ or /reels/ links in callDownload; it is
     * overwritten on each such link.
     */
    private var shortCode: String? = null

    /**
     * Holds the raw shared text, query string included, as set in handleShareIntent.
     */
    var historySaveURL: String? = null
    /**
     * Read by downloadHighlight, which indexes into it by position; while it is null,
     * downloadHighlight sends no request.
     */
    var storyHighlightEdgeList: List<Edge>? = null
    /**
     * Fallback request URL built in callDownload, usually the cleaned link plus the
     * '?__a=1&__d=dis' query, or a profile URL for bare instagram.com links; some branches send it
     * straight to instaObserver.
     */
    private var errorUrl: String? = null
    /**
     * Highlight id, the part before '_' in the media id of an /s/ link.
     */
    var storyHighlightToDownloadPKId: String? = null
    /**
     * Story id from the last path segment of a stories link.
     */
    var storyIdToDownload: String? = null
    private var countStoryHighlightEdgeList = 0
    private var sharedText: String? = null

    /**
     * Callback for the profile lookup that starts a single-story download; both stories branches
     * of callDownload use it.
     */
    private val userInfoForSingleStoryDownload = ActivityObserver(this, 6)

    val singleStoryToDownload = ActivityObserver(this, 4)

    /**
     * Callback for getPhotoFullDetailFeed in the /s/ highlight branch.
     */
    private val storyHighlightObserver = ActivityObserver(this, 5)

    /**
     * Callback for the getStoryToDownload request sent by downloadHighlight.
     */
    private val allHighlights = ActivityObserver(this, 1)

    /**
     * Callback for profile lookups and for the direct errorUrl requests.
     */
    private val instaObserver = ShareResultObserver(this)

    /**
     * Callback for getPostResult on post and reel shortcodes.
     */
    private val postResult = ActivityObserver(this, 3)

    /**
     * Callback for getClipsMusic on audio links.
     */
    private val clipsMusicResponse = ActivityObserver(this, 2)

    private val aboutUser = ActivityObserver(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.register(this);
        Logs.setTag(TAG).log("onCreate: ")
        // Static pointer to the newest instance; onDestroy clears it only if it still points here.
        shareMethodActivity = this
        // Only a fresh start handles the intent; after a recreation, such as a rotation,
        // savedInstanceState is non-null, so the same link is not downloaded twice.
        if (savedInstanceState == null) this.handleShareIntent(this.intent)
    }

    /**
     * A share that arrives while this activity is already running comes here instead of onCreate
     * and is handled the same way.
     */
    override fun onNewIntent(intent: Intent) {
        Logs.setTag(TAG).log("onNewIntent: ")
        super.onNewIntent(intent)

        this.handleShareIntent(intent)
    }

    private fun handleShareIntent(intent: Intent?) {
        if (intent != null) {
            val action: String? = intent.action
            val type: String? = intent.type

            // Only text/plain ACTION_SEND intents are handled; any other action or type is ignored
            // without feedback.
            if (Intent.ACTION_SEND == action && "text/plain" == type) {
                sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                sharedText?.let {
                    if (!this.isTaskRoot)
                        this.moveTaskToBack(false);
                    // Lives in the companion object, so it counts shares across all instances; it
                    // is only logged.
                    IntentCount++
                    this.historySaveURL = this.sharedText!!
                    // Paying users skip the free quota entirely.
                    if (this.sharedPref().isBillingInfo) {
                        this.callDownload(this.sharedText)
                        this.moveTaskToBack(true)
                    } else {
                        var downVal = this.sharedPref().downloadCount
                        if (downVal > 0) {
                            // Decrement and clamp at zero: a count of 3 becomes 2, a count of 1
                            // becomes 0, and the next share then goes to openMainActivity.
                            this.sharedPref().setDownloadCount(if (--downVal < 0) 0 else downVal)
                            ToastUtils.showToast(
                                this,
                                this.resources.getString(R.string.free_download_count_down)
                            )
                            this.callDownload(this.sharedText)
                            this.moveTaskToBack(true)
                            Logs.setTag(TAG).log("onCreate: sharedText ${this.sharedText}")
                            Logs.setTag(TAG).log("handleShareIntent: $IntentCount")
                        } else {
                            // Free quota used up: the link goes to MainActivity instead of being
                            // downloaded.
                            this.openMainActivity()
                        }
                    }
                } ?: DialogUtils.showDialog()
            }
        } else {
            Logs.setTag(TAG).log("null intent: ")
        }

    }

    private fun openMainActivity() {
        // The link is saved before the switch, because this activity finishes right after starting
        // MainActivity and its fields go with it.
        this.sharedLinkStore().save(sharedText, null)
        Intent(this, MainActivity::class.java).apply {
            startActivity(this)
            this@ShareMethodActivity.finish()
        }
    }

    override fun onResume() {
        // The flag is true while this screen is resumed; it is set false again only in onDestroy,
        // not in onPause.
        this.sharedPref().setShareToActive(true)
        super.onResume()
    }

    override fun onDestroy() {
        this.sharedPref().setShareToActive(false)
        ActivityTracker.unregister(this);
        // The identity check stops this instance's teardown from clearing a newer instance created
        // after it.
        if (shareMethodActivity === this) shareMethodActivity = null
        Logs.setTag(TAG).log("onDestroy: IntentCount $IntentCount")
        Logs.setTag(TAG).log("onDestroy: ShareMethodActivity ")
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            Logs.setTag(TAG).log("onWindowFocusChanged: ")
            Logs.setTag(TAG).log("onWindowFocusChanged: IntentCount $IntentCount")
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun handleBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity.
        this.moveTaskToBack(true)
    }

    fun saveFrequentProfile(profileName: String?, profileUrl: String?, profilePic: String?) {
        val frequentProfile = FrequentProfile(
            profileName!!,
            profileUrl,
            profilePic,
            false,
            false
        )
        this.database().insertFrequent(frequentProfile = frequentProfile)
    }

    fun saveHistory(
        imageUris: ArrayList<String>,
        videoUris: ArrayList<String>,
        profileName: String?,
        profileUrl: String?,
        postUrl: String?,
        profilePic: String?,
        caption: String?
    ) {
        // The date is stored as text in the device locale: day/month/year, then 12-hour time and
        // the AM/PM marker.
        val stringDate: String =
            SimpleDateFormat("dd/MM/yyyy h:mm:ss a", Locale.getDefault()).format(Date(System.currentTimeMillis()))
        val historyProfile = HistoryProfile(
            imageUris = imageUris,
            videoUris = videoUris,
            profileName = profileName,
            profileUrl = profileUrl,
            postUrl = postUrl,
            profilePic = profilePic,
            caption = caption,
            downloadDate = stringDate
        )
        this.database().insertHistory(historyProfile = historyProfile)
    }

    fun callDownload(url: String?) {
        // Strips the query string; an empty result counts as an invalid link.
        val urlWithoutQP = ApiRepository.getUrlWithoutParameters(url)
        Logs.setTag(TAG).log(" callDownload urlwith-qp $urlWithoutQP")
        if (urlWithoutQP.isEmpty()) {
            ToastUtils.showToast(this, resources.getString(R.string.invalid_link))
            DialogUtils.showDialog()
        } else {
            try {
                // Offline: a toast and a dialog, and no request.
                if (MyApplication.hasNetworkAvailable()) {
                    // Links of 24 characters or fewer after stripping fall through with no request
                    // and no message.
                    if (urlWithoutQP.length > 24) {
                        ToastUtils.showToast(
                            this,
                            resources.getString(R.string.internet_watchdog_error)
                        )
                        // The host of the raw link picks the branch; any host other than the two
                        // Instagram forms is ignored.
                        val authority: String? = URI(url).rawAuthority
                        Logs.setTag(TAG).log("callDownload authority: $authority")
                        when (authority) {
                            "instagram.com" -> {
                                // Stories link on the bare host: the last path segment is the
                                // story id.
                                if (urlWithoutQP.length >= 30 && urlWithoutQP.contains("/stories/")) {
                                    storyIdToDownload = urlWithoutQP.substring(urlWithoutQP.lastIndexOf('/') + 1)
                                    errorUrl = "$urlWithoutQP?__a=1&__d=dis"
                                    val removeBaseUrl =
                                        urlWithoutQP.replace("https://instagram.com/stories/", "")
                                    val storyIdSuffix = urlWithoutQP.substring(urlWithoutQP.lastIndexOf('/'))
                                    // For the example above, removeBaseUrl is "user/123" and
                                    // storyIdSuffix is "/123", which leaves "user".
                                    val storiesUsername = removeBaseUrl.replace(storyIdSuffix, "")
                                    // A stories download needs either saved cookies or temporary
                                    // cookies; with neither, only a login toast is shown.
                                    if (this.sharedPref().cookies == null && this.sharedPref().tempCookies == null) {
                                        ToastUtils.showToast(
                                            this,
                                            this.resources.getString(R.string.need_to_login)
                                        )
                                    } else {
                                        this.apiRepository.callResult(
                                            this.userInfoForSingleStoryDownload,
                                            ApiRepository.profileByUsername(storiesUsername),
                                            this.sharedPref().modifiedCookies()
                                        )
                                    }
                                    Logs.setTag(TAG).log(" nor callDownload: storiesUsername $storiesUsername storyIdToDownload $storyIdToDownload errorUrl ${this.errorUrl}")
                                    Logs.setTag(TAG).log("UrlWithoutQP$urlWithoutQP")
                                } else {
                                    errorUrl = ApiRepository.profileByUsername(urlWithoutQP.substring(22))
                                    this.apiRepository.callResult(
                                        this.instaObserver,
                                        ApiRepository.profileByUsername(urlWithoutQP.substring(22)),
                                        this.sharedPref().orgCookies() ?: " "
                                    )
                                }
                            }

                            "www.instagram.com" -> {

                                // Post, IGTV and reel links; audio links that contain one of these
                                // markers also land here.
                                if (urlWithoutQP.contains("/p/") || urlWithoutQP.contains("/tv/") || urlWithoutQP.contains(
                                        "/reel/"
                                    ) || urlWithoutQP.contains("/reels/")
                                ) {
                                    errorUrl = "$urlWithoutQP?__a=1&__d=dis"
                                    Logs.setTag(TAG).log("callApiResult: $urlWithoutQP")
                                    if (!urlWithoutQP.contains("/audio/")) {
                                        // Extract shortcode
                                        val marker = listOf("/p/", "/tv/", "/reel/", "/reels/").firstOrNull { urlWithoutQP.contains(it) }
                                        shortCode = if (marker != null) {
                                            val afterMarker = urlWithoutQP.split(marker).last()
                                            afterMarker.split("/").firstOrNull() ?: urlWithoutQP
                                        } else {
                                            urlWithoutQP
                                        }

                                        // Build errorUrl, pointing reel links at the post path
                                        errorUrl = when {
                                            urlWithoutQP.contains("/reel/") -> urlWithoutQP.replace("/reel/", "/p/") + "?__a=1&__d=dis"
                                            urlWithoutQP.contains("/reels/") -> urlWithoutQP.replace("/reels/", "/p/") + "?__a=1&__d=dis"
                                            else -> {
                                                Logs.setTag(TAG).log("callApiResult: elsebranch")
                                                "$urlWithoutQP?__a=1&__d=dis"
                                            }
                                        }

                                        // Fetch post result (or fall back to direct call if shortcode is already a URL)
                                        if (shortCode != null) {
                                            if (!shortCode!!.contains("https://")) {
                                                Logs.setTag(TAG).log("callApiResult: shortcodecontians")
                                                // Saved cookies win; without them the modified
                                                // cookie set is used.
                                                val cookieSource = if (sharedPref().cookies != null) {
                                                    sharedPref().orgCookies()!!
                                                } else {
                                                    sharedPref().modifiedCookies()
                                                }
                                                apiRepository.getPostResult(postResult, shortCode!!, cookieSource)
                                            } else {
                                                apiRepository.callResult(instaObserver, errorUrl!!, sharedPref().modifiedCookies())
                                            }
                                        } else {
                                            apiRepository.callResult(instaObserver, errorUrl!!, sharedPref().modifiedCookies())
                                        }
                                    } else {
                                        Logs.setTag(TAG).log("callApiResult: this is music url")
                                        if (sharedPref().cookies == null && sharedPref().tempCookies == null) {
                                            ToastUtils.showToast(this, resources.getString(R.string.need_to_login))
                                        } else {
                                            // Music requests send the raw url with its query,
                                            // unlike the other branches.
                                            apiRepository.getClipsMusic(clipsMusicResponse, url!!, sharedPref().orgCookies()!!)
                                        }
                                    }
                                    Logs.setTag(TAG).log("callDownload: error Url $errorUrl ")
                                }
                                // highlight share link: the query carries the highlight id and the story id
                                else if (urlWithoutQP.contains("/s/")) {
                                    // The media id is the query from index 15 up to the first '&',
                                    // in the form '<highlightId>_<storyPk>'; '111_222' gives
                                    // highlight id '111' and story pk '222'. A query without '&'
                                    // makes substring throw, and the catch below handles it.
                                    val storyMediaId =
                                        URI(url).query.substring(15, URI(url).query.indexOf('&'))
                                    val indexOfUnderScore = storyMediaId.indexOf('_')
                                    val highlightStoryPKI =
                                        storyMediaId.substring(indexOfUnderScore + 1)
                                    val highlightId = storyMediaId.substring(0, indexOfUnderScore)
                                    storyHighlightToDownloadPKId = highlightId
                                    if (this.sharedPref().cookies == null && this.sharedPref().tempCookies == null) {
                                        ToastUtils.showToast(
                                            this,
                                            this.resources.getString(R.string.need_to_login)
                                        )
                                    } else {
                                        this.apiRepository.getPhotoFullDetailFeed(
                                            storyHighlightObserver,
                                            highlightStoryPKI,
                                            this.sharedPref().orgCookies() ?: " ",
                                            null,
                                            "d4d88dc1500312af6f937f7b804c68c3"
                                        )
                                    }
                                    Logs.setTag(TAG).log("hightlight stories $highlightStoryPKI")
                                } else if (urlWithoutQP.length >= 30 && urlWithoutQP.contains("/stories/")) {
                                    // Group 1 is the username and group 2 the story id:
                                    // '.../stories/user/123/' yields 'user' and '123'. If nothing
                                    // matches, errorUrl is set but no request goes out.
                                    val pattern =
                                        Pattern.compile("https://www.instagram.com/stories/([^/]+)/([^/?]+)/?")
                                    errorUrl = urlWithoutQP + "?__a=1&__d=dis"
                                    val matcher = pattern.matcher(urlWithoutQP)
                                    if (matcher.find()) {
                                        val userNameToRequestForUserInfo = matcher.group(1)
                                        storyIdToDownload = matcher.group(2)
                                        Logs.setTag(TAG)
                                            .log(
                                                " nor callDownload: storiesUsername $userNameToRequestForUserInfo storyIdToDownload $storyIdToDownload errorUrl ${this.errorUrl}"
                                            )
                                        if (this.sharedPref().cookies == null && this.sharedPref().tempCookies == null) {
                                            ToastUtils.showToast(
                                                this,
                                                this.resources.getString(R.string.need_to_login)
                                            )
                                        } else {
                                            this.apiRepository.callResult(
                                                this.userInfoForSingleStoryDownload,
                                                ApiRepository.profileByUsername(userNameToRequestForUserInfo!!),
                                                this.sharedPref().modifiedCookies()
                                            )
                                        }
                                    }
                                } else if (urlWithoutQP.length >= 30 && !(urlWithoutQP.contains("/tv/") || urlWithoutQP.contains(
                                        "/stories/"
                                    ) || urlWithoutQP.contains("/reel/") || urlWithoutQP.contains("/reels/") || urlWithoutQP.contains(
                                        "/p/"
                                    ))
                                ) {
                                    var usernameFromLink =
                                        urlWithoutQP.substring(26)
                                    usernameFromLink = usernameFromLink.replace(Regex("/$"), "")
                                    Logs
                                        .setTag(TAG)
                                        .log("profile by username: %s", ApiRepository.profileByUsername(usernameFromLink))
                                    this.apiRepository.callResult(
                                        this.instaObserver,
                                        ApiRepository.profileByUsername(usernameFromLink),
                                        this.sharedPref().orgCookies() ?: ""
                                    )
                                } else {
                                    // Everything else, such as shorter stories links, gets the
                                    // '?__a=1&__d=dis' form sent to instaObserver.
                                    this.errorUrl = "$urlWithoutQP?__a=1&__d=dis"
                                    this.apiRepository.callResult(
                                        this.instaObserver,
                                        this.errorUrl!!, this.sharedPref().orgCookies() ?: ""
                                    )
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(this, resources.getString(R.string.internet_error))
                    DialogUtils.showDialog()
                    Logs.setTag(TAG).log("no internet in else ")
                }
            } catch (e: Exception) {
                // Malformed links end here: URI parse errors and out-of-range substrings are
                // recorded and a dialog is shown.
                crashLogger().record("SMA  CallDownload Exception: ", e)
                Logs.setTag(TAG).log("here is Exception:  ${e.message}")
                DialogUtils.showDialog()
            }
        }
    }

    companion object {
        /**
         * Set on every onCreate and cleared when that instance is destroyed.
         */
        private var shareMethodActivity: ShareMethodActivity? = null
        const val INITIAL_CODE = 0
        /**
         * Shared by every instance and incremented once for each share that carries text.
         */
        private var IntentCount = 0

        /**
         * Requests the stories of highlight i from storyHighlightEdgeList, with 'highlight:'
         * prefixed to the node id. i must be a valid index, and a null list means no request.
         * Saved cookies are required, since orgCookies() is asserted non-null.
         */
        fun downloadHighlight(activity: ShareMethodActivity, i: Int) {
            if (MyApplication.hasNetworkAvailable()) {
                if (activity.storyHighlightEdgeList != null) {
                    val node = activity.storyHighlightEdgeList!![i].node
                    activity.apiRepository.getStoryToDownload(
                        activity.allHighlights,
                        "highlight:${node?.id}",
                        activity.sharedPref().orgCookies()!!
                    )
                }
            } else {
                ToastUtils.showToast(
                    activity,
                    activity.resources.getString(R.string.internet_error)
                )
                DialogUtils.showDialog()
            }

        }
    }


}
