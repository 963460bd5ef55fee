package com.umbrella.im.im_core.message

import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageTypeEnum

/**
 * A group notice shown as a centred hint.
 */
class GroupNotifyMessage : Message(MessageTypeEnum.GROUP_NOTE) {
    var msgString: String? = null
}
