package com.umbrella.im.db.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The unsent text of one chat.
 */
@Entity(tableName = "Draft")
data class DraftEntity(
    @PrimaryKey var draftId: String = "",
    var content: String? = null
)
