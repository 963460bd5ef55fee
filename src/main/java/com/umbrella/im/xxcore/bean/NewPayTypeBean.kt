package com.umbrella.im.xxcore.bean

/**
 * A payment method: name, icon URL, isSelected 1 when chosen, status 0 when it cannot be used now.
 */
data class NewPayTypeBean(
    var itemName: String? = null,
    var imgName: String? = null,
    var isSelected: Int = 0,
    var status: Int = 1
)
