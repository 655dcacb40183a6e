/*
 * Created once from MyApplication.onCreate. It builds the app-wide repository and database, and it
 * hands the repository to ShareMethodActivity when that activity is injected.
 */
package component

import android.content.Context
import com.ralsavia.issave.storysaver.photovideo.downloader.data.database.AppDatabase
import com.ralsavia.issave.storysaver.photovideo.downloader.data.repositories.ApiRepository
import com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities.InfoDetailsActivity
import com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities.ShareMethodActivity
import com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities.StartActivity

/** The app's one component, written by hand: it holds the app-wide objects and injects the activities. */
class AppComponent(context: Context) : ActivityInjector {

    /**
     * One ApiRepository for the process, so every injected ShareMethodActivity shares its
     * coroutine scope.
     */
    val apiRepository = ApiRepository()

    /**
     * SQLiteOpenHelper opens no file until readableDatabase or writableDatabase is first used.
     */
    val database = AppDatabase(context)

    override fun injectInfoDetailsActivity(activity: InfoDetailsActivity) {}

    override fun injectShareMethodActivity(activity: ShareMethodActivity) {
        // ShareMethodActivity's only injected field. The other two activities receive nothing.
        activity.apiRepository = apiRepository
    }

    override fun injectStartActivity(activity: StartActivity) {}
}
