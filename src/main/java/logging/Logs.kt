package logging

import android.util.Log

object Logs {
    private var tag = "Logs"

    fun setTag(tag: String): Logs {
        this.tag = tag
        return this
    }

    /** Formats only when [args] are given, so a message with a '%' of its own is logged as it is. */
    fun log(format: String, vararg args: Any?) {
        Log.d(tag, if (args.isEmpty()) format else String.format(format, *args))
    }
}
