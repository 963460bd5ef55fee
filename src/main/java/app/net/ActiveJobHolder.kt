package app.net

import kotlinx.coroutines.y0

interface ActiveJobHolder {
    /**
     * Nullable, so a holder may have no job at all.
     */
    val job: y0?

    val isActive: Boolean
}
