package com.umbrella.im.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A contact, as the server sends it and as it is stored. States are 0/1 flags.
 */
@Entity(tableName = "FriendInfo")
data class FriendInfo(
    @PrimaryKey @ColumnInfo(name = "friend_id") var friendId: String = "",
    @ColumnInfo(name = "nick_name") var nickName: String? = null,
    @ColumnInfo(name = "remark") var remark: String? = null,
    @ColumnInfo(name = "head_url") var headUrl: String? = null,
    @ColumnInfo(name = "black_state") var blackState: Int = 0,
    @ColumnInfo(name = "friend_state") var friendState: Int = 1,
    @ColumnInfo(name = "is_active") var isActive: Int = 1,
    @ColumnInfo(name = "is_start") var isStart: Int = 0,
    @ColumnInfo(name = "first_upper_case") var firstUpperCase: String? = null,
    @ColumnInfo(name = "pin_yin") var pinYin: String? = null,
    @ColumnInfo(name = "receive_tip") var receiveTip: Int = 1,
    @ColumnInfo(name = "is_top") var isTop: Int = 0,
    @ColumnInfo(name = "bg_url") var bgUrl: String? = null
) {
    /** The name shown: the remark when set, else the nickname. */
    val name: String?
        get() = if (remark.isNullOrEmpty()) nickName else remark
}
