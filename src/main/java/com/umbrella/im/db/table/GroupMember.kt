package com.umbrella.im.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A member of a group. A member is current while member_is_active is 1 and member_del is 0.
 */
@Entity(tableName = "GroupMember", primaryKeys = ["member_group_id", "member_id"])
open class GroupMember {
    @ColumnInfo(name = "member_group_id") var groupId: String = ""
    @ColumnInfo(name = "member_id") var memberId: String = ""
    @ColumnInfo(name = "member_L_id") var l_id: Long? = null
    @ColumnInfo(name = "member_role") var role: Int = 3
    @ColumnInfo(name = "member_del") var del: Int = 0
    @ColumnInfo(name = "member_is_active") var memberIsActive: Int = 1
    @ColumnInfo(name = "mute_status") var muteStatus: Int = 0
    @ColumnInfo(name = "member_head_url") var memberHeadUrl: String? = null
    @ColumnInfo(name = "member_nick_name") var nickName: String? = null
    @ColumnInfo(name = "member_mark_name") var markName: String? = null
    @ColumnInfo(name = "member_prohibitedRedpacket") var prohibitedRedpacket: Int? = null
    @ColumnInfo(name = "inviter_type") var inviterType: Int? = null
    @ColumnInfo(name = "inviter_user_name") var inviterUserName: String? = null
    @ColumnInfo(name = "inviter_head") var inviterHead: String? = null
    @ColumnInfo(name = "inviter_time") var inviterTime: Long? = null

    val headUrl: String?
        get() = memberHeadUrl

    /** The name shown in the group: the member mark name when set, else the nickname. */
    val name: String?
        get() = if (markName.isNullOrEmpty()) nickName else markName
}
