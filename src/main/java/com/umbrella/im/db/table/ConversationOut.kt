package com.umbrella.im.db.table

import androidx.room.ColumnInfo

/**
 * A conversation with the pin priority of its ConversationState (null when not pinned) and the sort key a.
 */
class ConversationOut : ConversationIn() {
    @ColumnInfo(name = "top_state_priority") var topStatePriority: Int? = null
    @ColumnInfo(name = "a") var a: Int = 999
}
