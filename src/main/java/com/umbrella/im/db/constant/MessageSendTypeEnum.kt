/*
 * Send states a message can hold; Message leaves sendStatus null until it is set.
 */
package com.umbrella.im.db.constant

enum class MessageSendTypeEnum {
    SENDIND,
    SEND_SUCCESS,
    SEND_ERROR,
    SENDING_FILE,
    SEND_ERROR_FILE,
    RESENDING
}
