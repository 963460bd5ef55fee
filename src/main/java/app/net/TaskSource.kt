/*
 * Internal contract exposing a flush operation and an integer task mode.
 */
package app.net

internal interface TaskSource {
    fun flush()

    val taskMode: Int
}
