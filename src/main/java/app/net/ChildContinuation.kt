package app.net

import kotlin.jvm.JvmField

class ChildContinuation(
    parent: kotlinx.coroutines.r0,
    child: kotlinx.coroutines.i<*>
) : JobCancelHandler<kotlinx.coroutines.r0>(parent) {
    @JvmField
    val child: kotlinx.coroutines.i<*> = child

    override fun onCancellation(cause: Throwable?) {
        // The cause is ignored; the child gets a value derived from the parent job.
        child.a(child.n(job))
    }

    override fun toString(): String = "ChildContinuation[$child]"

}
