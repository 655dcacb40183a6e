/*
 * Declares one injection method per activity type. AppComponent implements it by setting fields on
 * the activity it is given.
 */
package component

import com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities.InfoDetailsActivity
import com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities.ShareMethodActivity
import com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities.StartActivity

interface ActivityInjector {
    fun injectInfoDetailsActivity(activity: InfoDetailsActivity)
    fun injectShareMethodActivity(activity: ShareMethodActivity)
    fun injectStartActivity(activity: StartActivity)
}
