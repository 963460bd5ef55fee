package com.umbrella.im.db.table

/**
 * A group as the server sends it. viewRedPacketAmount "1" lets members see red-packet amounts.
 */
data class Group(
    var groupId: String = "",
    var groupName: String? = null,
    var headUrl: String? = null,
    var viewRedPacketAmount: String? = null,
    var cacheState: String? = null,
    var cacheTime: String? = null
)
