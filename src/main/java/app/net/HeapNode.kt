/*
 * Lets an element record the ThreadSafeHeap that holds it, or null, and its index within that
 * heap.
 */
package app.net

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.ThreadSafeHeap

@InternalCoroutinesApi
interface HeapNode {

    fun getHeap(): ThreadSafeHeap<*>?

    fun setHeap(heap: ThreadSafeHeap<*>?)

    fun getIndex(): Int

    fun setIndex(index: Int)
}
