package com.umbrella.im.im_core.message

import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageTypeEnum

/**
 * A text message; emojiName holds the text as typed, emoji names included.
 */
open class TextMessage(messageType: MessageTypeEnum = MessageTypeEnum.TEXT) : Message(messageType) {
    var emojiName: String? = null
}
