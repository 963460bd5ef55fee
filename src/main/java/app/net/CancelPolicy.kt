/*
 * A disposable handle that is also given a failure cause through handleCause and answers with a
 * boolean.
 */
package app.net

import kotlin.DeprecationLevel
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
interface CancelPolicy : DisposableHandle {

    @InternalCoroutinesApi
    fun handleCause(cause: Throwable): Boolean

}
