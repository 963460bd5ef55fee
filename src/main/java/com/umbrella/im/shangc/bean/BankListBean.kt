package com.umbrella.im.shangc.bean

/** The user's bank cards. */
data class BankListBean(
    var cards: List<BankCard>? = null
)
