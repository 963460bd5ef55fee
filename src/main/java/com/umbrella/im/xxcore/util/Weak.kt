/*
 * Property delegate keeping only a WeakReference, so a read returns null after the value is
 * garbage collected.
 */
package com.umbrella.im.xxcore.util

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that holds its value weakly.
 */
class Weak<T> : ReadWriteProperty<Any?, T?> {
    private var ref: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Assigning null clears the reference.
        ref = value?.let { WeakReference(it) }
    }
}
