/*
 * When the job it is attached to completes, it disposes the held handle, ignoring the completion
 * cause.
 */
package app.net

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

class DisposeOnCompletion(
    job: Job,
    private val handle: DisposableHandle
) : ChildHandleNode<Job>(job) {

    override fun onCompletion(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString(): String =
        "DisposeOnCompletion[${handle}]"
}
