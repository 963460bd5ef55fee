package com.umbrella.im.shangc.bean

/** A scheduled group task. */
data class RegularlyBean(
    var regularlyId: String? = null,
    var content: String? = null,
    var time: String? = null
)
