package com.umbrella.im.shangc.bean

/** A page of member records. */
data class GroupMemberRecordBean(
    var records: List<GroupMemberRecord>? = null,
    var total: Int? = null
)
