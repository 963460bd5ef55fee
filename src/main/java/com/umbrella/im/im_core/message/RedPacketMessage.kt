package com.umbrella.im.im_core.message

import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageTypeEnum

/**
 * A red packet. redPacketType 0 is a group packet, 2 one for named users (limitUser);
 * walletType is the id of the wallet it is paid from; msgString the remark.
 */
class RedPacketMessage : Message(MessageTypeEnum.RED_PACKET) {
    var redPacketType: Int = 0
    var limitUser: List<LimitUser>? = null
    var msgString: String? = null
    var walletType: String? = null
    var redPacketAmount: String? = null

    /** A user a red packet is meant for. */
    data class LimitUser(var userId: String? = null, var remarkName: String? = null)
}
