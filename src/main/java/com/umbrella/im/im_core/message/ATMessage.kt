package com.umbrella.im.im_core.message

import com.umbrella.im.db.constant.MessageTypeEnum

/**
 * A group text message that mentions (@) members.
 */
class ATMessage : TextMessage(MessageTypeEnum.GROUP_AT_MSG)
