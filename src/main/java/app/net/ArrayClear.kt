/*
 * Sets every slot of the given array to null, in place.
 */
package app.net

fun <T> clearArray(array: Array<T?>) {
    array.fill(null)
}
