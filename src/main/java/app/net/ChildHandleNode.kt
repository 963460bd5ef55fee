package app.net

import kotlinx.coroutines.Job

/**
 * Node bound to [job], told when that job completes.
 */
abstract class ChildHandleNode<J : Job>(@JvmField val job: J) {

    abstract fun onCompletion(cause: Throwable?)
}
