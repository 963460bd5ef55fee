/*
 * A deferred result that can also be fed values with offer and closed with an exception.
 */
package app.net

interface SendableChannel<T>: DeferredResult<T> {

    fun offer(value: T): Boolean

    fun close(exception: Throwable): Boolean

}
