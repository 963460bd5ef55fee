package com.umbrella.im.xxcore.constant

/** The kind of network the device is on. */
enum class NetWorkType {
    NONE,
    WIFI,
    MOBILE
}
