/*
 * Generic receiver contract in which the token returned by tryResume is later passed to
 * completeResume.
 */
package app.net

interface Resumable<E> {
    fun result(): Any

    fun tryResume(value: E, idempotent: Any?): Any?

    fun completeResume(token: Any)
}
