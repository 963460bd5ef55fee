package com.umbrella.im.shangc.bean

/** App settings from the server. */
data class Config(
    var key: String? = null,
    var value: String? = null
)
