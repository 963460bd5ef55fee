package com.umbrella.im.shangc.bean

/** The mall token. */
data class MallTokenBean(
    var token: String? = null
)
