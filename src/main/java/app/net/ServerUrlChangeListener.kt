package app.net

/**
 * Told when the server address setting changes.
 */
interface ServerUrlChangeListener {
    fun updateServerUrls(newServerUrl: String, newSocketUrl: String)
}
