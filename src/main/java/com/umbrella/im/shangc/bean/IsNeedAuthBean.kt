package com.umbrella.im.shangc.bean

/** Whether adding this friend needs their consent. */
data class IsNeedAuthBean(
    var needAuth: Int? = null
)
