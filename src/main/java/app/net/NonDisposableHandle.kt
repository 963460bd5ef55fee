/*
 * Shared no-op handle: dispose does nothing and handleCause always returns false, so it never
 * takes ownership of a cancellation cause.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.net

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
object NonDisposableHandle : DisposableHandle, CancelPolicy {
    override fun dispose() {}
    override fun handleCause(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle" }
