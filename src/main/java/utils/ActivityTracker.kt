package utils

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity in front, on which dialogs are shown. */
object ActivityTracker {
    private var front: WeakReference<Activity>? = null

    fun register(activity: Activity) {
        front = WeakReference(activity)
    }

    fun unregister(activity: Activity) {
        if (front?.get() === activity) front = null
    }

    fun current(): Activity? = front?.get()
}
