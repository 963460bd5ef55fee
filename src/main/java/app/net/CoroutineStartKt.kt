/*
 * Starts suspend blocks in the calling thread without interception and routes their outcome to a
 * completion continuation. The four start functions share runDirect. runDirect probes the
 * completion, runs the block, and resumes the completion with the returned value or the thrown
 * exception. It leaves the completion alone when the block suspends. The Undispatched variants
 * also wrap the start in a pair of ThreadContextKt calls. The two startUndispatchedOrReturn
 * functions run a block with the coroutine itself as completion and return a value,
 * COROUTINE_SUSPENDED, or a thrown exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ThreadContextKt

public fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>): Unit {
    runDirect(completion) { wrapper ->
        val context = completion.context
        // The value from this call is handed back in the finally block, so the second call runs
        // even when the start throws.
        val oldValue = ThreadContextKt.c(context, null)
        try {
            startCoroutineUninterceptedOrReturn(wrapper)
        } finally {
            ThreadContextKt.a(context, oldValue)
        }
    }
}

public fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>): Unit {
    runDirect(completion) { wrapper ->
        val context = completion.context
        val oldValue = ThreadContextKt.c(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, wrapper)
        } finally {
            ThreadContextKt.a(context, oldValue)
        }
    }
}

public fun <T> (suspend () -> T).startCoroutineUnintercepted(completion: Continuation<T>): Unit {
    runDirect(completion) { wrapper ->
        startCoroutineUninterceptedOrReturn(wrapper)
    }
}

public fun <R, T> (suspend R.() -> T).startCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Unit {
    runDirect(completion) { wrapper ->
        startCoroutineUninterceptedOrReturn(receiver, wrapper)
    }
}

/**
 * Runs [block] with a probed continuation and resumes that continuation directly,
 * unless the block suspended.
 */
private inline fun <T> runDirect(completion: Continuation<T>, block: (Continuation<T>) -> Any?) {
    val wrapper = probeCoroutineCreated(completion)
    val result = try {
        block(wrapper)
    } catch (e: Throwable) {
        // A throw while starting reaches the completion as a failure instead of escaping to the
        // caller.
        wrapper.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the wrapper itself later, so resuming here too would complete it
    // twice.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        wrapper.resumeWith(Result.success(result as T))
    }
}

public fun <T, R> SuspendingCoroutine<T>.startUndispatchedOrReturn(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    initParentJob()
    return startUndispatchedOrReturnIf({ true }) {
        // Passing this coroutine as the completion makes it receive the block's eventual result.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }
}

public fun <T, R> SuspendingCoroutine<T>.startUndispatchedOrReturnIgnoreTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    initParentJob()
    // a timeout of this very coroutine is not rethrown
    return startUndispatchedOrReturnIf({ e -> !(e is TimeoutCancellationException && e.coroutine === this) }) {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    }
}

/**
 * Runs [startBlock] and resolves its result against the state of this coroutine.
 */
private inline fun <T> SuspendingCoroutine<T>.startUndispatchedOrReturnIf(
    crossinline shouldThrow: (Throwable) -> Boolean,
    crossinline startBlock: () -> Any?
): Any? {
    val result: Any? = try {
        startBlock()
    } catch (e: Throwable) {
        // Wrapping the exception lets a throwing block go through the same state check as one that
        // returns.
        CompletedExceptionally(e)
    }

    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED // the block suspended
        // Only when shouldResume accepts the result is the final state taken; otherwise the caller
        // gets COROUTINE_SUSPENDED as if the block were still running.
        shouldResume(result, 4) -> {
            val state = takeState()
            if (state is CompletedExceptionally) {
                if (shouldThrow(state.cause)) {
                    throw tryRecover(state.cause)
                } else if (result is CompletedExceptionally) {
                    throw tryRecover(result.cause)
                }
                result
            } else kotlinx.coroutines.v0.h(state)
        }
        else -> COROUTINE_SUSPENDED
    }
}
