/*
 * Records a failure, with its stack trace, at error level in logcat.
 */
package logging

import android.util.Log

object CrashLogger {
    fun record(message: String, throwable: Throwable) {
        Log.e("CrashLogger", message, throwable)
    }
}
