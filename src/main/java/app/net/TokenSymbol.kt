package app.net

/**
 * A named marker; [castOrNull] maps the marker itself to `null`.
 */
class TokenSymbol(val symbol: String) {

    override fun toString(): String = symbol

    /**
     * The cast is unchecked, so a wrong type fails at the caller's use site, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> castOrNull(value: Any?): T {
        return if (value === this)
            null as T
        else
            value as T
    }
}
