package com.umbrella.im.db.constant

/**
 * Where a message goes: one user or a group; typeInt is the number the server uses.
 */
enum class MsgDestTypeEnum(val typeInt: Int) {
    USER(1),
    GROUP(2);

    companion object {
        @JvmStatic
        fun valueOfType(typeInt: Int): MsgDestTypeEnum? = values().firstOrNull { it.typeInt == typeInt }
    }
}
