/*
 * Builds lookup tables from an enum constant's ordinal to a small branch number, so code can index
 * by ordinal and branch on constants. Each array has one slot per enum constant, and constants not
 * listed keep the default 0.
 */
package app.net

import com.umbrella.im.db.constant.MessageTypeEnum
import com.umbrella.im.db.constant.MsgTargetTypeEnum

/**
 * Maps enum ordinals to branch numbers for message target types and message types.
 */
class MessageSwitchMaps {

    companion object {
        @JvmField
        val `$SwitchMap$com$umbrella$im$db$constant$MsgTargetTypeEnum` = IntArray(MsgTargetTypeEnum.values().size).apply {
            // For example, a GROUP target reads back 2 from its ordinal's slot, while any unlisted
            // target reads 0.
            this[MsgTargetTypeEnum.MAM.ordinal] = 1
            this[MsgTargetTypeEnum.GROUP.ordinal] = 2
            this[MsgTargetTypeEnum.SYS.ordinal] = 3
        }

        @JvmField
        val `$SwitchMap$com$umbrella$im$db$constant$MessageTypeEnum` = IntArray(MessageTypeEnum.values().size).apply {
            // Ten message types get branches 1 to 10 in the listed order, and any other type reads
            // 0.
            this[MessageTypeEnum.MSG_READ.ordinal] = 1
            this[MessageTypeEnum.GROUP_NOTE.ordinal] = 2
            this[MessageTypeEnum.TRANSFER_RECEIVE.ordinal] = 3
            this[MessageTypeEnum.TRANSFER_REJECT.ordinal] = 4
            this[MessageTypeEnum.TRANSFER_EXPIRE.ordinal] = 5
            this[MessageTypeEnum.REDPACKAGE_RECEIVE.ordinal] = 6
            this[MessageTypeEnum.REDPACKAGE_EXPIRE.ordinal] = 7
            this[MessageTypeEnum.REDPACKAGE_OVER.ordinal] = 8
            this[MessageTypeEnum.GROUP_EXPEL.ordinal] = 9
            this[MessageTypeEnum.GROUP_AGREE_TRANS.ordinal] = 10
        }
    }

}
