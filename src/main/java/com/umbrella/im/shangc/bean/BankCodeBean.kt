package com.umbrella.im.shangc.bean

/** A bank and its code. */
data class BankCodeBean(
    var bankCode: String? = null,
    var bankName: String? = null
)
