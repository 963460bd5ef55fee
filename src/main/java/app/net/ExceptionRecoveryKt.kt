/*
 * Returns the exception unchanged unless the receiver is a ResumableTask with a delegate, which
 * goes through a library call.
 */
package app.net

fun SuspendingCoroutine<*>.tryRecover(exception: Throwable): Throwable {
    return when {
        this is ResumableTask<*> -> delegate?.let { kotlinx.coroutines.internal.o.p(exception, it) } ?: exception
        else -> exception
    }
}
