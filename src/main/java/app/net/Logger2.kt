package app.net

import android.util.Log

/**
 * Error log with the throwable attached.
 */
object Logger2 {
    @JvmStatic
    fun e(tag: String, t: Throwable?, msg: String?) {
        Log.e(tag, msg ?: "", t)
    }
}
