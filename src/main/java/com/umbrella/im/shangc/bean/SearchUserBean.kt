package com.umbrella.im.shangc.bean

/** A user found by phone number. */
data class SearchUserBean(
    var userId: String? = null,
    var nickName: String? = null,
    var headUrl: String? = null,
    var phoneNo: String? = null
)
