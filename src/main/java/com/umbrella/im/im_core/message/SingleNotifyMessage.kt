package com.umbrella.im.im_core.message

import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageTypeEnum

/**
 * A one-to-one notice shown as a centred hint.
 */
class SingleNotifyMessage : Message(MessageTypeEnum.SINGLE_NOTE) {
    var msgString: String? = null
}
