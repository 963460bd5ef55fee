package com.umbrella.im.shangc.bean

/** A transfer not yet collected. */
data class UnCollectedTransferBean(
    var transferId: String? = null,
    var amount: String? = null,
    var sendTime: Long? = null
)
