/*
 * Static accessors for the main, IO, default and unconfined coroutine dispatchers; the first three
 * are cached in fields, and @JvmStatic lets Java call them directly.
 */
package app.net

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineContexts {
    private val mainContext: CoroutineDispatcher = Dispatchers.Main

    private val ioContext: CoroutineDispatcher = Dispatchers.IO

    private val defaultContext: CoroutineDispatcher = Dispatchers.Default

    @JvmStatic
    fun getMainContext() = mainContext

    @JvmStatic
    fun getDefaultContext() = defaultContext

    // Read on every call instead of being cached.
    @JvmStatic
    fun getUnconfinedContext() = Dispatchers.Unconfined

    @JvmStatic
    fun getIoContext() = ioContext
}
