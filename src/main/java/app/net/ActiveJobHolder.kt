/*
 * Holder contract exposing an optional NodeList and an isActive flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.net

import kotlinx.coroutines.NodeList

interface ActiveJobHolder {
    val job: NodeList?

    val isActive: Boolean
}
