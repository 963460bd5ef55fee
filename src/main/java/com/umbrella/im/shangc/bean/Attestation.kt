package com.umbrella.im.shangc.bean

/** The user's new-pay wallet state. */
data class Attestation(
    var status: Int? = null,
    var walletId: String? = null
)
