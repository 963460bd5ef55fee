package com.umbrella.im.im_core.message

import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageTypeEnum

/**
 * A red packet's state change (received, expired, all taken); type is one of the REDPACKAGE_ kinds.
 */
class RedPacketStateMessage(type: MessageTypeEnum) : Message(type) {
    var msgString: String? = null

    val type: MessageTypeEnum
        get() = messageType
}
