/*
 * Coroutine context element that carries a name, is looked up by its companion Key, and prints as
 * CoroutineName(name).
 */
package app.net

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

public data class NamedCoroutineElement(public val name: String) : AbstractCoroutineContextElement(Key) {
	public override fun toString(): String = "CoroutineName($name)"

	companion object Key : CoroutineContext.Key<NamedCoroutineElement>
}
