package injector

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities.BaseActivity
import logging.Logs

/** Injects [activity] as soon as it has a context; [id] names the activity in the log. */
class ContextAvailableListener(private val activity: BaseActivity, private val id: Int) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        Logs.setTag("Injector").log("inject %d", id)
        activity.inject()
    }
}
