/*
 * Inline helpers where taskNotify flushes a TaskSource and taskContext exposes a SchedulerTask's
 * context.
 */
package app.net

/**
 * 任务结束后通知任务上下文
 * @receiver TaskSource
 */
internal inline fun TaskSource.taskNotify() {
	flush()
}
internal val SchedulerTask.taskContext: TaskSource
	inline get() = taskContext
