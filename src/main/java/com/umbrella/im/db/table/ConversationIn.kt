/*
 * Room entity for one conversation-list row. Target id and type together form the key, so a user
 * and a group sharing an id stay separate rows. ConversationOut extends it with pin fields.
 */
package com.umbrella.im.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.umbrella.im.db.constant.MsgTargetTypeEnum

/**
 * A row of the conversation list, keyed by target id and target type.
 */
@Entity(tableName = "Conversation", primaryKeys = ["target_id", "target_type"])
open class ConversationIn {
    @ColumnInfo(name = "target_id") var targetId: String = ""
    /**
     * Stored as its typeInt through Converters.
     */
    @ColumnInfo(name = "target_type") var targetType: MsgTargetTypeEnum = MsgTargetTypeEnum.MAM
    @ColumnInfo(name = "target_name") var targetName: String? = null
    @ColumnInfo(name = "is_active_conversation") var activeConversation: Int = 1
    @ColumnInfo(name = "send_time") var sendTime: Long = 0
    @ColumnInfo(name = "top_state") var topState: Int = 0
    @ColumnInfo(name = "unread_count") var unreadCount: Int = 0
    @ColumnInfo(name = "is_disturb") var isDisturb: Boolean = false
}
