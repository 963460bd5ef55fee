package com.umbrella.im.shangc.bean

/** Counts shown on the Me page. */
data class MeInfoCount(
    var friendCount: Int? = null,
    var groupCount: Int? = null,
    var orderCount: Int? = null
)
