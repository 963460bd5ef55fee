/*
 * Signals completion through one method, so callers can pass a lambda.
 */
package app.net

fun interface Callback {
    fun onComplete()
}
