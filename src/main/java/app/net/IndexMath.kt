/*
 * Rejects a negative index, treating it as an Int overflow.
 */
package app.net

@PublishedApi
internal fun checkIndexOverflow(index: Int): Int {
    if (index < 0) {
        throw ArithmeticException("Index overflow has happened")
    }
    return index
}
