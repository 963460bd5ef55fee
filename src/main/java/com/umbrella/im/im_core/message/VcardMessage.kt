package com.umbrella.im.im_core.message

import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageTypeEnum

/**
 * A contact card: the shared user's id, nickname and head.
 */
class VcardMessage : Message(MessageTypeEnum.VCARD) {
    var userId: String? = null
    var nickName: String? = null
    var headUrl: String? = null
}
