package app.net

object CoroutineContexts {
    /**
     * These three are resolved once, when the object first initializes.
     */
    private val mainContext: DispatcherContext = kotlinx.coroutines.p_2.a()

    private val ioContext: DispatcherContext = IoDispatcher

    private val defaultContext: DispatcherContext = DefaultDispatcherHolder.dispatcher

    @JvmStatic
    fun getMainContext() = mainContext

    @JvmStatic
    fun getDefaultContext() = defaultContext

    // Read on every call instead of being cached.
    @JvmStatic
    fun getUnconfinedContext() = kotlinx.coroutines.internal.h.b

    @JvmStatic
    fun getIoContext() = ioContext
}
