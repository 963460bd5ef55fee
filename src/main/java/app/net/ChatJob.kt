package app.net

import kotlinx.coroutines.Job

/**
 * A [Job] that can be completed explicitly, either normally or with an exception.
 */
public interface ChatJob : Job {

    /**
     * Completes this job normally.
     *
     * Returns `true` if this call completed the job.
     */
    fun complete(): Boolean

    /**
     * Completes this job exceptionally with the given [exception].
     *
     * Returns `true` if this call completed the job.
     */
    public fun completeExceptionally(exception: Throwable): Boolean
}
