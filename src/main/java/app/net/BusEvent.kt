/*
 * Pairs a string key with an optional payload, null by default.
 */
package app.net

data class BusEvent(val key: String, val any: Any? = null)
