/*
 * Open channel base whose four overridden flags always return true and cannot be overridden
 * further.
 */
package app.net

import kotlinx.coroutines.channels.AbstractChannel

/**
 * 常量通道类
 */
open class ConstantChannel<E> : AbstractChannel<E>() {
	final override fun A(): Boolean = true
	final override fun B(): Boolean = true
	final override fun e0(): Boolean = true
	final override fun f0(): Boolean = true
}
