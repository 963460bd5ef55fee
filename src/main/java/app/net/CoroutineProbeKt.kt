/*
 * Passes a completion continuation to the standard library's coroutine-creation probe and returns
 * whatever continuation the probe gives back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

fun <T> probeCreated(completion: Continuation<T>): Continuation<T> =
    probeCoroutineCreated(completion)
