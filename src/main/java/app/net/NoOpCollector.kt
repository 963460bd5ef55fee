package app.net

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that ignores every emitted value.
 */
object NoOpCollector : FlowCollector<Any?> {
    /**
     * Returns at once without suspending, so emitting costs nothing.
     */
    override suspend fun emit(value: Any?) = Unit
}
