package app.net

import kotlinx.coroutines.Job

/**
 * Handler bound to [job], told when that job is being cancelled.
 */
abstract class JobCancelHandler<J : Job>(@JvmField val job: J) {

    abstract fun onCancellation(cause: Throwable?)
}
