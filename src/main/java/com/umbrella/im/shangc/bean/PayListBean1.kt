package com.umbrella.im.shangc.bean

/** A recharge channel. */
data class PayListBean1(
    var channelId: String? = null,
    var channelName: String? = null
)
