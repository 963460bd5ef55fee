package com.umbrella.im.shangc.bean

/** A group as its QR code shows it. */
data class RouterGroup(
    var groupId: String? = null,
    var groupName: String? = null,
    var memberCount: Int? = null,
    var isMember: Int? = null
)
