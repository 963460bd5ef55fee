package com.umbrella.im.shangc.bean

/** A group announcement. */
data class BugleData(
    var groupId: String? = null,
    var content: String? = null,
    var time: Long? = null
)
