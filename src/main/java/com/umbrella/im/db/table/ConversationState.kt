package com.umbrella.im.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.umbrella.im.db.constant.MsgTargetTypeEnum

/**
 * Pin state of one conversation target (top_state '1' = pinned; lower priority sorts first).
 */
@Entity(tableName = "ConversationState", primaryKeys = ["state_target_id", "state_target_type"])
data class ConversationState(
    @ColumnInfo(name = "state_target_id") var targetId: String = "",
    @ColumnInfo(name = "state_target_type") var targetType: MsgTargetTypeEnum = MsgTargetTypeEnum.MAM,
    @ColumnInfo(name = "top_state") var topState: Int = 0,
    @ColumnInfo(name = "top_state_priority") var topStatePriority: Int? = null
)
