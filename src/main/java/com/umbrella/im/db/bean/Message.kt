package com.umbrella.im.db.bean

import com.umbrella.im.db.constant.MessageReadTypeEnum
import com.umbrella.im.db.constant.MessageSendTypeEnum
import com.umbrella.im.db.constant.MessageTypeEnum
import com.umbrella.im.db.constant.MsgTargetTypeEnum

/**
 * Base of every chat message: who sent it to which target, when, and its send and read state.
 */
open class Message(var messageType: MessageTypeEnum) {
    var msgId: String = ""
    var sendId: String? = null
    var targetId: String = ""
    var targetType: MsgTargetTypeEnum? = null
    var sendStatus: MessageSendTypeEnum? = null
    var readStatus: MessageReadTypeEnum = MessageReadTypeEnum.UNREAD
    var sendTime: Long = 0
    var isChecked: Boolean = false
    var sendHeadUrl: String? = null
    var sendName: String? = null

    /** True when [other] is the same message in the same send, read and check state (nothing to redraw). */
    open fun isEquals(other: Message?): Boolean {
        return other != null && other.msgId == msgId && other.sendStatus == sendStatus &&
            other.readStatus == readStatus && other.isChecked == isChecked
    }
}
