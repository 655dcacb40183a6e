package callbacks

import android.net.Uri
import android.os.Environment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralsavia.issave.storysaver.photovideo.downloader.data.models.Edge
import com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities.ShareMethodActivity
import dialogs.DialogUtils

/**
 * Takes ApiRepository's answers for [activity]; [code] says what the answer is for: 1 every item
 * of a highlight, 2 reel audio, 3 a post, 4 the story whose id is storyIdToDownload, 5 the
 * highlight list, 6 a profile whose stories are asked for next.
 */
open class ActivityObserver(val activity: ShareMethodActivity, private val code: Int) {

    open fun onAnswer(answer: JsonObject) {
        when (code) {
            1 -> saveItems(reelItems(answer))
            2 -> answer.getAsJsonObject("audio").let {
                saveMedia(it.getAsJsonObject("user"), it.text("title"), emptyList(), listOf(it.text("audio_url")))
            }
            3 -> saveItems(answer.getAsJsonArray("items").map { it.asJsonObject })
            4 -> saveItems(reelItems(answer).filter { it.text("pk") == activity.storyIdToDownload })
            5 -> {
                val edges = Gson().fromJson(answer.getAsJsonObject("data").get("edges"), Array<Edge>::class.java).toList()
                activity.storyHighlightEdgeList = edges
                val index = edges.indexOfFirst { it.node?.id == activity.storyHighlightToDownloadPKId }
                check(index >= 0) { "no highlight ${activity.storyHighlightToDownloadPKId}" }
                ShareMethodActivity.downloadHighlight(activity, index)
            }
            6 -> activity.apiRepository.getStoryToDownload(
                activity.singleStoryToDownload, user(answer).text("id"), activity.sharedPref().modifiedCookies()
            )
        }
    }

    /** A failed request or an answer without what is needed. */
    fun onFailure(error: Throwable) {
        activity.crashLogger().record("ActivityObserver $code: ", error)
        DialogUtils.showDialog()
    }

    protected fun user(answer: JsonObject): JsonObject = answer.getAsJsonObject("data").getAsJsonObject("user")

    protected fun JsonObject.text(key: String): String = get(key).asString

    private fun reelItems(answer: JsonObject) =
        answer.getAsJsonArray("reels_media")[0].asJsonObject.getAsJsonArray("items").map { it.asJsonObject }

    /** Saves every image and video of [items], carousels opened, under the first item's owner. */
    private fun saveItems(items: List<JsonObject>) {
        val media = items.flatMap { item -> item.getAsJsonArray("carousel_media")?.map { it.asJsonObject } ?: listOf(item) }
        val (videos, images) = media.partition { it.has("video_url") }
        saveMedia(
            items.first().getAsJsonObject("user"), items.first().get("caption")?.asString,
            images.map { it.text("image_url") }, videos.map { it.text("video_url") }
        )
    }

    /** Fetches the media into the app's downloads folder, then saves the history row and the owner. */
    protected fun saveMedia(owner: JsonObject, caption: String?, images: List<String>, videos: List<String>) {
        val name = owner.text("username")
        val profileUrl = "https://www.instagram.com/$name/"
        val picture = owner.get("profile_pic_url")?.asString
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        activity.apiRepository.download(this, images + videos, dir) { files ->
            val uris = files.map { Uri.fromFile(it).toString() }
            activity.saveHistory(
                ArrayList(uris.take(images.size)), ArrayList(uris.drop(images.size)),
                name, profileUrl, activity.historySaveURL, picture, caption
            )
            activity.saveFrequentProfile(name, profileUrl, picture)
        }
    }
}
