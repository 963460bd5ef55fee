package com.umbrella.im.im_core.message

import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageTypeEnum

/**
 * A voice message; duration is in milliseconds, isPlaying is true while it plays.
 */
class AudioMessage : Message(MessageTypeEnum.AUDIO) {
    var duration: Long = 0
    var isPlaying: Boolean = false
}
