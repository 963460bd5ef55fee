/*
 * Contract for a scheduler that runs tasks, parks and unparks threads, and reports pending
 * nanoseconds.
 */
package app.net

interface TaskScheduler {

    fun processNextTask(): Long

    fun wrapTask(block: Runnable): Runnable

    fun start()

    fun stop()

    fun registerThread(thread: Thread)

    fun parkBlocker(blocker: Any, nanos: Long)

    fun unpark()

    fun reset()

    fun getPendingNanos(): Long

}
