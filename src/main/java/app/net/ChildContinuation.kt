/*
 * Ties a suspended CancellableContinuationImpl to a parent Job. When the parent is cancelled,
 * onCancellation computes the child's cancellation cause from that job and passes it to the
 * child's parentCancelled, so the waiting continuation is cancelled with its parent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.net

import kotlin.jvm.JvmField

class ChildContinuation(
    parent: kotlinx.coroutines.Job,
    child: kotlinx.coroutines.CancellableContinuationImpl<*>
) : JobCancelHandler<kotlinx.coroutines.Job>(parent) {
    @JvmField
    val child: kotlinx.coroutines.CancellableContinuationImpl<*> = child

    override fun onCancellation(cause: Throwable?) {
        child.parentCancelled(child.getContinuationCancellationCause(job))
    }

    override fun toString(): String = "ChildContinuation[$child]"

}
