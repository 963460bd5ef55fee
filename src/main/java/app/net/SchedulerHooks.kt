/*
 * Routes clock reads, thread parking and unparking, and task wrapping through the optional hook.
 * With no hook set, these calls fall back to System time, LockSupport, or the unchanged block, and
 * the remaining calls do nothing.
 */
package app.net

import java.util.concurrent.locks.LockSupport

internal object SchedulerHooks {
    var hook: TaskScheduler? = null

    fun currentMillis(): Long {
        return hook?.let { it.processNextTask() } ?: System.currentTimeMillis()
    }

    fun currentNanos(): Long {
        return hook?.let { it.getPendingNanos() } ?: System.nanoTime()
    }

    fun parkNanos(blocker: Any, nanos: Long) {
        hook?.let { it.parkBlocker(blocker, nanos) } ?: LockSupport.parkNanos(blocker, nanos)
    }

    fun yieldThread() {
        hook?.start()
    }

    fun beginBlocking() {
        hook?.reset()
    }

    fun endBlocking() {
        hook?.stop()
    }

    fun unparkThread(thread: Thread) {
        hook?.let { it.registerThread(thread) } ?: LockSupport.unpark(thread)
    }

    fun wrapTask(block: Runnable): Runnable {
        // Read once into a local so the null check and the call see the same hook, letting h
        // smart-cast to non-null.
        val h = hook
        return if (h != null) {
            h.wrapTask(block) ?: block
        } else {
            block
        }
    }

    fun notifyIdle() {
        hook?.let { it.unpark() }
    }
}
