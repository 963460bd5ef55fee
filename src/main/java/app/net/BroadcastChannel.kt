/*
 * Declares a send channel that can hand out receiving subscriptions and be cancelled with an
 * optional cause.
 */
package app.net

import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * 广播通道接口
 */
@ExperimentalCoroutinesApi
public interface BroadcastChannel<E> : SendChannel<E> {
	fun openSubscription(): ReceiveChannel<E>

	public fun cancel(cause: CancellationException? = null)

	/**
	 * This overload is hidden from Kotlin source, so callers always resolve to the
	 * CancellationException version.
	 */
	@Suppress("DEPRECATION_ERROR")
	@Deprecated(level = DeprecationLevel.HIDDEN, message = "Binary compatibility only")
	fun cancel(cause: Throwable? = null): Boolean
}
