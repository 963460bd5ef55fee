package com.umbrella.im.shangc.bean

/** A group level. */
data class GroupLevel(
    var level: Int? = null,
    var maxMember: Int? = null
)
