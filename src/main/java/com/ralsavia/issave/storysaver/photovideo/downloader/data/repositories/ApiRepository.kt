package com.ralsavia.issave.storysaver.photovideo.downloader.data.repositories

import callbacks.ActivityObserver
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URI
import java.net.URL
import java.net.URLEncoder

/**
 * Every request to the site, media included: made off the main thread, its answer or its failure
 * handed to the observer on the main thread. The system property [BASE_URL], when set, sends
 * every request to that address instead (the stand-in of stubs/).
 */
class ApiRepository {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun callResult(observer: ActivityObserver, url: String, cookies: String) = request(observer, url, cookies)

    fun getPostResult(observer: ActivityObserver, shortCode: String, cookies: String) =
        request(observer, "$SITE/p/$shortCode/?__a=1&__d=dis", cookies)

    fun getClipsMusic(observer: ActivityObserver, url: String, cookies: String) {
        val audioId = url.substringAfter("/audio/").substringBefore('/').substringBefore('?')
        request(observer, "$SITE/api/v1/clips/music/?audio_cluster_id=$audioId", cookies)
    }

    /** The highlight list of the profile that posted [mediaId]; [after] pages on, [queryHash] names the query. */
    fun getPhotoFullDetailFeed(observer: ActivityObserver, mediaId: String, cookies: String, after: String?, queryHash: String) {
        val variables = Gson().toJson(mapOf("media_id" to mediaId, "after" to after))
        request(observer, "$SITE/graphql/query/?query_hash=$queryHash&variables=${URLEncoder.encode(variables, "UTF-8")}", cookies)
    }

    /** The stories of a user id, or the items of a "highlight:<id>". */
    fun getStoryToDownload(observer: ActivityObserver, reelId: String, cookies: String) =
        request(observer, "$SITE/api/v1/feed/reels_media/?reel_ids=${URLEncoder.encode(reelId, "UTF-8")}", cookies)

    /** Fetches each of [urls] into [dir], named by its last path segment, then hands the files to [saved]. */
    fun download(observer: ActivityObserver, urls: List<String>, dir: File, saved: (List<File>) -> Unit) =
        background(observer, { urls.map { File(dir, URI(it).path.substringAfterLast('/')).apply { writeBytes(get(it, "")) } } }, saved)

    private fun request(observer: ActivityObserver, url: String, cookies: String) =
        background(observer, { JsonParser.parseString(String(get(url, cookies))).asJsonObject }, observer::onAnswer)

    /** An error in [work] or in [then] goes to the observer's onFailure. */
    private fun <T> background(observer: ActivityObserver, work: () -> T, then: (T) -> Unit) {
        scope.launch {
            val result = runCatching(work)
            withContext(Dispatchers.Main) { result.mapCatching(then).onFailure(observer::onFailure) }
        }
    }

    private fun get(url: String, cookies: String): ByteArray {
        val connection = URL(route(url)).openConnection()
        if (cookies.isNotBlank()) connection.setRequestProperty("Cookie", cookies)
        return connection.getInputStream().use { it.readBytes() }
    }

    companion object {
        /** The system property that points all requests at another address, such as http://127.0.0.1:8089. */
        const val BASE_URL = "site.base.url"
        private const val SITE = "https://www.instagram.com"

        /** The link without its query and fragment; "" when it is null or no URI. */
        fun getUrlWithoutParameters(url: String?): String =
            runCatching { URI(url) }.map { url!!.substringBefore('#').substringBefore('?') }.getOrDefault("")

        fun profileByUsername(username: String) = "$SITE/api/v1/users/web_profile_info/?username=$username"

        private fun route(url: String): String {
            val base = System.getProperty(BASE_URL) ?: return url
            val uri = URI(url)
            return base + uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
        }
    }
}
