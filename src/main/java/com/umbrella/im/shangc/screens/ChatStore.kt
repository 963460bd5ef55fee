package com.umbrella.im.shangc.screens

import app.net.MessageDataBox
import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MsgTargetTypeEnum

/**
 * The messages of each chat while the app runs, in sending order, one box per conversation.
 */
object ChatStore {
    private val boxes = HashMap<String, MessageDataBox>()

    @JvmStatic
    fun box(targetId: String, targetType: MsgTargetTypeEnum): MessageDataBox =
        boxes.getOrPut("$targetType|$targetId") {
            MessageDataBox(mutableListOf<Message>(), MessageDataBox.POSITION_NONE, false, MessageDataBox.NOTIFY_NONE, 0, 0)
        }

    @JvmStatic
    fun clear() = boxes.clear()
}
