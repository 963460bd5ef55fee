@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net

import kotlinx.coroutines.scheduling.TASK_NON_BLOCKING

/**
 * Task context for tasks that run in [TaskMode.NON_BLOCKING] mode.
 */
internal object NonBlockingTaskContext : TaskSource {

    /**
     * SchedulerTask's no-argument constructor uses this shared object as its default context.
     */
    override val taskMode: Int = TASK_NON_BLOCKING

    /**
     * Nothing is buffered, so flushing has no effect.
     */
    override fun flush(): Unit = Unit
}
