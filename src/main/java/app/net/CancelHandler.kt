@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.net

/*
 * List node that is also a handler receiving an optional cause.
 */
abstract class CancelHandlerNode : kotlinx.coroutines.internal.LockFreeLinkedListNode(), (Throwable?) -> Unit {
    /**
     * cause is null when none is given.
     */
    abstract fun handle(cause: Throwable?)
}
