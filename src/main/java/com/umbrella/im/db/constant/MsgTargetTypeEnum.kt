package com.umbrella.im.db.constant

/**
 * Whom a message or conversation is with: one user (MAM), a group, or the system.
 * typeInt is the number the server and the database use.
 */
enum class MsgTargetTypeEnum(val typeInt: Int) {
    MAM(1),
    GROUP(2),
    SYS(3);

    companion object {
        @JvmStatic
        fun fromTypeInt(typeInt: Int): MsgTargetTypeEnum? = values().firstOrNull { it.typeInt == typeInt }
    }
}
