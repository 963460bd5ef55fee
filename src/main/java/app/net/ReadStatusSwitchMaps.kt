package app.net

import com.umbrella.im.db.constant.MessageReadTypeEnum

/**
 * Ordinal-to-branch tables for the red-packet look: a read (opened) packet is branch 1, an unread
 * one stays 0. One table per `when` that reads it.
 */
class ReadStatusSwitchMaps {
    companion object {
        @JvmField
        val `$SwitchMap$com$umbrella$im$db$constant$MessageReadTypeEnum` =
            IntArray(MessageReadTypeEnum.values().size).also {
                it[MessageReadTypeEnum.READ_ED.ordinal] = 1
            }

        @JvmField
        val `$SwitchMap$com$umbrella$im$db$constant$MessageReadTypeEnum$` =
            IntArray(MessageReadTypeEnum.values().size).also {
                it[MessageReadTypeEnum.READ_ED.ordinal] = 1
            }
    }
}
