/*
 * Read state of a message; Message starts each one at UNREAD.
 */
package com.umbrella.im.db.constant

enum class MessageReadTypeEnum {
    UNREAD,
    READ_ED
}
