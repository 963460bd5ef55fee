package app.net

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * One shared scope whose context has no elements, so it carries no Job or dispatcher.
 */
object EmptyCoroutineScope : ContextProvider {
    override val coroutineContext: CoroutineContext = EmptyCoroutineContext
}
