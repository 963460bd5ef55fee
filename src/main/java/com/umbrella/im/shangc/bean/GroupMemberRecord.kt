package com.umbrella.im.shangc.bean

/** One join/leave record of a group member. */
data class GroupMemberRecord(
    var userId: String? = null,
    var nickName: String? = null,
    var type: Int? = null,
    var time: Long? = null
)
