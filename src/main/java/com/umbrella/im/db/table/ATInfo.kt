package com.umbrella.im.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.umbrella.im.db.constant.MsgTargetTypeEnum

/**
 * One @-mention of the user: the message it is in and the chat (group or single) it came from.
 */
@Entity(tableName = "ATInfo")
data class ATInfo(
    @PrimaryKey @ColumnInfo(name = "at_message_id") var messageId: String = "",
    @ColumnInfo(name = "at_group_id") var groupId: String = "",
    @ColumnInfo(name = "at_target_type") var targetType: MsgTargetTypeEnum = MsgTargetTypeEnum.GROUP,
    @ColumnInfo(name = "at_message_time") var messageTime: Long = 0
)
