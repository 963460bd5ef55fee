package com.umbrella.im.shangc.bean

/** What a registration returns. */
data class RegisterSuccess(
    var userId: String? = null,
    var accessToken: String? = null
)
