package com.umbrella.im.shangc.util

import com.umbrella.im.db.DBClient
import com.umbrella.im.db.constant.MsgTargetTypeEnum

/**
 * Message actions of one chat (the chat with [targetId] of [targetType]).
 */
class MenuHelper(private val targetId: String, private val targetType: MsgTargetTypeEnum) {

    /**
     * Marks a received message read. A group @-message clears its @ notice; a one-to-one message
     * takes one off the conversation's unread count. Returns false when there was nothing to mark.
     */
    fun markAsRead(msgId: String, isGroupAt: Boolean): Boolean {
        val db = DBClient.instance.database()
        if (isGroupAt) {
            return db.atInfoDao().deleteByMessageIds(listOf(msgId)) > 0
        }
        val conversation = db.conversationDao().findConversation(targetId, targetType) ?: return false
        if (conversation.unreadCount <= 0) return false
        db.conversationDao().updateUnreadCount(targetId, targetType, conversation.unreadCount - 1)
        return true
    }
}
