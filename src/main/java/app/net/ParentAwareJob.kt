/*
 * A job that attaches to an optional parent and handles exceptions only when some ancestor in its
 * parent chain does. complete and completeExceptionally both finish through makeCompleting.
 */
package app.net

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport

/**
 * 可感知（父）工作（job）
 */
open class ParentAwareJob(parent: Job?) : CompletableJob, JobSupport(true) {

    init {
        initParentJob(parent)
    }

    /**
     * Properties and init blocks run in declaration order, so initParentJob has already set
     * parentHandle by the time this is read. Moving the line above init would see no parent and
     * yield false.
     */
    private val supervised: Boolean = hasSupervisorAncestor()

    // Walks up the parent chain until an ancestor that handles exceptions is found
    private fun hasSupervisorAncestor(): Boolean {
        val parentNode = parentHandle as? ChildHandleNode ?: return false
        var job = parentNode.job as? JobSupport ?: return false
        while (!job.handlesException) {
            val ancestorNode = job.parentHandle as? ChildHandleNode ?: return false
            job = ancestorNode.job as? JobSupport ?: return false
        }
        return true
    }

    override val onCancelComplete: Boolean
        get() {
            return true
        }

    override val handlesException: Boolean
        get() {
            return supervised
        }

    override fun complete() = makeCompleting(Unit)

    override fun completeExceptionally(exception: Throwable) = makeCompleting(CompletedExceptionally(exception))

}
