/*
 * A Runnable tagged with submission time and source; taskMode always reads the current
 * taskContext.
 */
package app.net

internal abstract class SchedulerTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskSource
) : Runnable {
    constructor() : this(0, NonBlockingTaskContext)
    val taskMode: Int get() = taskContext.taskMode
}
