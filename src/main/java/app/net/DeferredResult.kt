package app.net

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.selects.SelectClause1

/**
 * A [Job] that produces a result of type [T].
 */
interface DeferredResult<out T> : Job {
    /**
     * Suspends the coroutine until the result is available and returns it.
     */
    public suspend fun await(): T

    /**
     * Select clause for [await].
     */
    public val onAwait: SelectClause1<T>

    /**
     * The completed result.
     */
    @ExperimentalCoroutinesApi
    public val completed: T

    /**
     * The exception this job completed with, or `null`.
     */
    @ExperimentalCoroutinesApi
    public val completionExceptionOrNull: Throwable?
}
