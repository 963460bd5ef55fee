package com.umbrella.im.shangc.bean

/** Image permissions of a group. */
data class GroupAuthInfo(
    var groupId: String? = null,
    var imgAuth: Int? = null
)
