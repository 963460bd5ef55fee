package com.umbrella.im.db.constant

/**
 * Message kinds with the number the server sends (typeInt) and bit flags (state, see MessageStateChecker;
 * bit 1: the kind takes read receipts, see ReadReceiptUtil).
 */
enum class MessageTypeEnum(val typeInt: Int, val state: Int) {
    MSG_READ(1, 0),
    GROUP_NOTE(2, 0),
    TRANSFER_RECEIVE(3, 0),
    TRANSFER_REJECT(4, 0),
    TRANSFER_EXPIRE(5, 0),
    REDPACKAGE_RECEIVE(6, 0),
    REDPACKAGE_EXPIRE(7, 0),
    REDPACKAGE_OVER(8, 0),
    GROUP_EXPEL(9, 0),
    GROUP_AGREE_TRANS(10, 0),
    GROUP_AT_MSG(11, 1),
    TEXT(12, 1),
    AUDIO(13, 1),
    RED_PACKET(14, 1),
    VCARD(15, 1),
    BACK(16, 0),
    SINGLE_NOTE(17, 0);

    companion object {
        @JvmStatic
        fun fromTypeInt(typeInt: Int): MessageTypeEnum? = values().firstOrNull { it.typeInt == typeInt }
    }
}
