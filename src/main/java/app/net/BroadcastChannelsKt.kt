/*
 * Builds a broadcast channel for a requested capacity using the internal kotlinx coroutines
 * implementation, which is why internal-visibility errors are suppressed for the whole file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.BroadcastChannelImpl
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

@ExperimentalCoroutinesApi
public fun <E> createBroadcastChannel(capacity: Int): BroadcastChannel<E> =
	when (capacity)
	{
		// BUFFERED maps to the library default capacity, CONFLATED keeps only the latest value,
		// rendezvous and unlimited are rejected, and any other number, for example 10, becomes a
		// buffer of that size.
		Channel.BUFFERED -> BroadcastChannelImpl(Channel.CHANNEL_DEFAULT_CAPACITY)
		Channel.CONFLATED -> ConflatedBroadcastChannel()
		Channel.RENDEZVOUS -> throw IllegalArgumentException("Unsupported 0 capacity for BroadcastChannel")
		Channel.UNLIMITED -> throw IllegalArgumentException("Unsupported UNLIMITED capacity for BroadcastChannel")
		else -> BroadcastChannelImpl(capacity)
	}
