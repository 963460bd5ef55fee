/*
 * Each table is an IntArray sized to its enum's constant count and indexed by ordinal. The listed
 * constants get branch numbers counting up from 1 in the order they are assigned, and every other
 * constant keeps 0. @JvmField exposes each array as a plain static field that Java code can read
 * directly.
 */
package app.net

import com.umbrella.im.db.constant.MessageReadTypeEnum
import com.umbrella.im.db.constant.MessageSendTypeEnum
import com.umbrella.im.db.constant.MsgTargetTypeEnum

/**
 * Ordinal-to-branch tables for `when` expressions over the message enums.
 */
class MessageEnumSwitchMaps {
    companion object {
        @JvmField
        val `$SwitchMap$com$umbrella$im$db$constant$MsgTargetTypeEnum` =
            IntArray(MsgTargetTypeEnum.values().size).also {
                it[MsgTargetTypeEnum.MAM.ordinal] = 1
                it[MsgTargetTypeEnum.GROUP.ordinal] = 2
            }

        /**
         * For example SENDIND maps to 3 and SEND_ERROR to 5, so a lookup at SEND_ERROR.ordinal
         * selects the fifth branch.
         */
        @JvmField
        val `$SwitchMap$com$umbrella$im$db$constant$MessageSendTypeEnum` =
            IntArray(MessageSendTypeEnum.values().size).also {
                it[MessageSendTypeEnum.SENDING_FILE.ordinal] = 1
                it[MessageSendTypeEnum.RESENDING.ordinal] = 2
                it[MessageSendTypeEnum.SENDIND.ordinal] = 3
                it[MessageSendTypeEnum.SEND_ERROR_FILE.ordinal] = 4
                it[MessageSendTypeEnum.SEND_ERROR.ordinal] = 5
            }

        @JvmField
        val `$SwitchMap$com$umbrella$im$db$constant$MessageReadTypeEnum` =
            IntArray(MessageReadTypeEnum.values().size).also {
                it[MessageReadTypeEnum.UNREAD.ordinal] = 1
                it[MessageReadTypeEnum.READ_ED.ordinal] = 2
            }
    }
}
