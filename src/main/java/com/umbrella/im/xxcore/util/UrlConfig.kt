package com.umbrella.im.xxcore.util

/**
 * The server address in use.
 */
object UrlConfig {
    @JvmStatic
    var serverUrl: String = ""
}
