@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.net

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletedExceptionally
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

/*
 * Exceptional completion of a cancelled continuation; without a cause a CancellationException is used.
 * It can be resumed only once.
 */
class CancelledContinuation(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : CompletedExceptionally(cause ?: CancellationException("Continuation $continuation was cancelled normally"), handled) {
    @Volatile
    private var _resumed = 0 // 0 - not resumed, 1 - resumed
    /**
     * Only the first caller gets true; the compare-and-set from 0 to 1 makes every later call,
     * from any thread, return false.
     */
    fun tryResume(): Boolean = RESUMED.compareAndSet(this, 0, 1)

    companion object {
        // The string must match the property name, which must stay a volatile Int.
        private val RESUMED = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation::class.java, "_resumed")
    }
}
