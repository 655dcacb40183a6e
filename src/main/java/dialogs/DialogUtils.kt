package dialogs

import android.app.AlertDialog
import com.ralsavia.issave.storysaver.photovideo.downloader.R
import utils.ActivityTracker

object DialogUtils {
    /** Tells that the link could not be downloaded, on the activity in front. */
    fun showDialog() {
        val activity = ActivityTracker.current() ?: return
        AlertDialog.Builder(activity)
            .setMessage(R.string.download_failed)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
