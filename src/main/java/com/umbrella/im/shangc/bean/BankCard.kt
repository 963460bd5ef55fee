package com.umbrella.im.shangc.bean

/** One bank card of the user. */
data class BankCard(
    var bankCardNumber: String? = null,
    var bankName: String? = null
)
