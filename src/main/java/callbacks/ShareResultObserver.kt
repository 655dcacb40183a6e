package callbacks

import com.google.gson.JsonObject
import com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities.ShareMethodActivity

/** Takes a profile answer, whose picture is saved, or a post answer, saved as ActivityObserver 3 does. */
class ShareResultObserver(activity: ShareMethodActivity) : ActivityObserver(activity, 3) {

    override fun onAnswer(answer: JsonObject) {
        if (answer.has("items")) return super.onAnswer(answer)
        val user = user(answer)
        saveMedia(user, null, listOf(user.text("profile_pic_url")), emptyList())
    }
}
