package com.umbrella.im.xxcore.bean

/**
 * A wallet the user has opened.
 */
data class ActiveWallet(
    var walletType: Int? = null,
    var walletName: String? = null
)
