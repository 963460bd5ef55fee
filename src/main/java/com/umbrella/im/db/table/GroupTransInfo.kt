package com.umbrella.im.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached transfer info of one group.
 */
@Entity(tableName = "GroupTransInfo")
data class GroupTransInfo(
    @PrimaryKey @ColumnInfo(name = "group_id") var groupId: String = "",
    @ColumnInfo(name = "trans_info") var transInfo: String? = null
)
