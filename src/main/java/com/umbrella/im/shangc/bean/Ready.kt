package com.umbrella.im.shangc.bean

/** Start-up data. */
data class Ready(
    var serverTime: Long? = null
)
