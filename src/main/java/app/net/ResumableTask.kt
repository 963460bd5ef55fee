/*
 * Wraps a caller continuation, uCont, in a cancellable coroutine that routes every completion back
 * to uCont through dispatchResult. It exposes uCont as the caller stack frame when possible. An
 * exceptional state is passed to b1.j with its cause, which goes through o.p unless the mode is 4.
 * Any other state goes to b1.i.
 */
package app.net

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.JvmField
import kotlinx.coroutines.b1
import kotlinx.coroutines.internal.o
import kotlinx.coroutines.r0

internal open class ResumableTask<T>(context: CoroutineContext, @JvmField val uCont: Continuation<T>) :
    SuspendingCoroutine<T>(context, true), CoroutineStackFrame {
    /**
     * Null if uCont is not a CoroutineStackFrame.
     */
    final override val callerFrame: CoroutineStackFrame? get() = uCont as? CoroutineStackFrame
    final override val stackTraceElement: StackTraceElement? get() = null

    /**
     * Fixed at 2 for every instance, whatever mode the caller uses elsewhere.
     */
    override val resumeMode: Int get() = 2

    // 上下文中以 r0.H 为键的元素，没有则为 null
    val job: r0? get() = context.get(r0.H)


    final override fun isCancellable(): Boolean = true

    override fun dispatchResult(state: Any?, mode: Int) {
        // Only CompletedExceptionally states take the exception path; every other state, null
        // included, is passed through as a plain result.
        if (state is CompletedExceptionally) {
            val cause = state.cause
            // 模式 4 时原样传递异常
            val e =
                if (mode != 4) o.p(cause, uCont) else cause
            b1.j(uCont, e, mode)
        } else {
            b1.i(uCont, state, mode)
        }
    }
}
